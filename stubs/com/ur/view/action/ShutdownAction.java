// Stand-in for the absent host program: shuts the host down once every OnShutdown agrees.
package com.ur.view.action;

import com.ur.injection.Builder;

import gui.main.OnShutdown;
import gui.main.ShutdownManager;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractAction;

@Singleton
public class ShutdownAction extends AbstractAction {

    private final Builder builder;

    @Inject
    public ShutdownAction(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (OnShutdown onShutdown : builder.getExtensions(OnShutdown.class)) {
            if (!onShutdown.canShutdown()) {
                return;
            }
        }
        ShutdownManager.shutdown.run();
    }
}
