/*
 * Process-wide static holders: the game activity and engine managers, which GameApplication fills
 * while creating resources, the asset folder prefixes, and music and sound switches read from
 * preferences. Code that reads them must run after that setup.
 */
package com.draritro.bubbleshoot.context;

import android.content.res.AssetManager;

import com.draritro.bubbleshoot.framework.GameApplication;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ConstantsUtil {
    
    public static GameApplication gameApplication;
    
    public static AssetManager assets;
    
    public static FontManager fontManager;

    public static TextureManager textureManager;

    public static VertexBufferObjectManager vertexBufferObjectManager;
    
    public static String imagePath = "images/";
    
    public static String fontPath = "fonts/";
    
    public static String audioPath = "audios/";
    
    public static boolean musicEnabled;
    
    public static boolean soundEnabled;
    
    public static String dataPath; 

}
