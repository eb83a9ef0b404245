package com.ur.program.edit.infrastructure;

import com.ur.program.internal.ImageResource;

import javax.inject.Inject;

/**
 * The toggle on the right edge of the G5 program screen.
 */
public class G5RightToggle extends Toggle {

   @Inject
   public G5RightToggle(ImageResource images) {
      super(images.swipeRight(), false);
   }
}
