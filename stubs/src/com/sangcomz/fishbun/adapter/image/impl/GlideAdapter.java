/*
 * Part of the stand-in for the FishBun image picker library (see ../../../FishBun.java): the image
 * adapter the album would load thumbnails with. The stand-in's album is the system picker, which
 * shows its own thumbnails, so this adapter only has to exist.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
