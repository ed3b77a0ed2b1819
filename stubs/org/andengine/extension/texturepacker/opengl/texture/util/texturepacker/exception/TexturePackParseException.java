// Plain stand-in for AndEngine's TexturePacker extension TexturePackParseException.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

/**
 * A texture pack, or the sheet image it names, could not be read.
 */
public class TexturePackParseException extends Exception {

    public TexturePackParseException(final String pMessage) {
        super(pMessage);
    }

    public TexturePackParseException(final Throwable pCause) {
        super(pCause);
    }
}
