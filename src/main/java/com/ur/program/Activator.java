/*
 * Registers a new ServiceBinderImpl under the ServicesBinder interface name, with no service
 * properties, when the OSGi bundle starts; stopping the bundle does nothing.
 */
package com.ur.program;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator{

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null);

    }

    @Override
    public void stop(BundleContext context) throws Exception {

    }
}
