/* Stand-in for Glide's TransitionOptions (obfuscated name w); the stand-in shows results without animation. */
package com.bumptech.glide;

public abstract class w<CHILD extends w<CHILD, TranscodeType>, TranscodeType> {
}
