// Plain stand-in for AndEngine's VertexBufferObjectManager: there are no GL buffers here; entities only take it.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
