package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;

import javax.inject.Inject;

/**
 * The toggle on the left edge of the G5 program screen.
 */
public class G5LeftToggle extends Toggle {

   @Inject
   public G5LeftToggle(ImageResource images) {
      super(images.swipeLeft(), true);
   }
}
