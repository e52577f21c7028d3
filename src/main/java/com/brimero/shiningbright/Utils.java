/*
 * Collects helpers used across the wallpaper behind one lazily created shared instance: random
 * numbers, clamping, interpolation and hit tests. The hit tests read the last touch point and
 * camera offset from MainActivity's static fields when called, so they compare against whatever
 * was stored most recently. Touch positions in screen space are turned into stage space by
 * convertCoords.
 */
package com.brimero.shiningbright;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brimero.shiningbright.actors.CustomButton;
import com.brimero.shiningbright.actors.CustomImage;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Random;

public class Utils
{
	int					mTapCounter;
	long				mFirstTapTime = 0;
	long				mSecondTapTime = 0;
	/**
	 * One vector reused by every convertCoords call, so a returned result is overwritten by the
	 * next call.
	 */
	Vector3				touchPos = new Vector3();
	
	private Globals			mGlobals = Globals.getInst();
	private static Utils	instance;
	private Random			mRandom = new Random();
	
	private Utils()
	{
	}
	
	/**
	 * synchronized ensures that two threads calling this at the same time cannot each create an
	 * instance.
	 */
	public static synchronized Utils getInst() 
	{
		if (instance == null) 
		{
			instance = new Utils();
		}
		return instance;
	}
	
	public Vector3 convertCoords(Stage stage)
	{
		touchPos.set(MainActivity.touchX, MainActivity.touchY, 0);
		stage.getCamera().unproject(touchPos);
		return touchPos;
	}
	
	public float getABSDiference(float a, float b)
	{
		// Compares magnitudes, ignoring signs: (-3, 5) gives |3 - 5| = 2.
		return Math.abs(Math.abs(a) - Math.abs(b));
	}
	

	public boolean isPackageInstalled(String packagename, Context context)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Returns start when start equals end. rate 0 gives start and rate 1 gives end in either
	 * direction; example: (10, 2, 0.25) gives 8.
	 */
	public float lerp(float start, float end, float rate)
	{
		float max, min, result;


		if (start > end)
		{
			max = start;
			min = end;
			result = max - (max - min) * rate;
		}
		else
		{
			if (start < end)
			{
				max = end;
				min = start;
				result = (max - min) * rate + min;
			}
			else
			{
				return start;
			}
		}

		return result;
	}
	
	/**
	 * min is checked before max, so when min is greater than max the result is max. The int
	 * overload and range behave the same way.
	 */
	public float limitToRange(float a, float min, float max)
	{
		if (a < min)
		{
			a = min;
		}

		if (a > max)
		{
			a = max;
		}

		return a;
	}
	
	public int limitToRange(int a, int min, int max)
	{
		if (a < min)
		{
			a = min;
		}

		if (a > max)
		{
			a = max;
		}

		return a;
	}
	
	public void 	log(String str)
	{
		// Messages go to the "LWP_LOG" tag only when MainActivity.DEBUG is set. Otherwise the call
		// does nothing.
		if (MainActivity.DEBUG)
		{
			Log.d("LWP_LOG", str);
		}
	}

	public float normalize(float a, float b, float c)
	{
		// Maps a from the span [b, c] onto [-10, 10]. For example (5, 0, 10) gives -10 + 20 * 0.5
		// = 0. When b equals c the division by zero gives infinity or NaN.
		return -10.0f + 20.0f * ((a - b) / (c - b));
	}
	
	public boolean onImage(float x, float y, float width, float height)
	{
		float touchX = MainActivity.touchX;
		float touchY = MainActivity.touchY;
		float offsetX = MainActivity.cameraOffsetX;

		// Only x is shifted by the camera offset. y is compared as given, and the strict
		// comparisons leave a touch exactly on an edge outside the area.
		x -= offsetX;
		return touchX > x && touchX < x + width &&
				touchY > y && touchY < y + height;
	}
	
	public boolean onImage(CustomButton img)
	{
		if (img == null)
		{
			return false;
		}
		
		float touchX = MainActivity.touchX;
		float touchY = MainActivity.touchY;
		float offsetX = MainActivity.cameraOffsetX;
		float x = img.getX() - offsetX;
		float y = img.getY();
		float width = img.getWidth();
		float height = img.getHeight();
		
		return touchX > x && touchX < x + width &&
				touchY > y && touchY < y + height;
	}
	
	public boolean onImage(Rectangle img)
	{
		if (img == null)
		{
			return false;
		}
		
		float touchX = MainActivity.touchX;
		float touchY = MainActivity.touchY;
		float offsetX = MainActivity.cameraOffsetX;
		float x = img.getX() - offsetX;
		float y = img.getY();
		float width = img.getWidth();
		float height = img.getHeight();
		
		return touchX > x && touchX < x + width &&
				touchY > y && touchY < y + height;
	}
	
	public float rand(float a, float b)
	{
        // nextFloat lies in [0, 1), so the result runs from a up to but not including b. For
        // example (2, 4) gives between 2.0 and just under 4.0.
        return a + (b - a) * mRandom.nextFloat();
	}
	
	public int rand(int a, int b)
	{
		// Gives a value in [a, b], both ends included. b must be at least a or nextInt throws.
		return a + mRandom.nextInt(b - a + 1);
	}
	
	public float randFloat()
	{
		return mRandom.nextFloat();
	}
	
	public int randomSign()
	{
		// Generate random number between 0 & 1
		int random = mRandom.nextInt(2);
		// Maps the two outcomes 0 and 1 to -1 and 1, so only those two signs are returned.
		if (random == 0)
		{
			random = -1;
		}
		
		return random;
	}
	
	public float range(float value, float min, float max)
	{
		return Math.min(Math.max(value, min), max);
	}
	
	public int range(int value, int min, int max)
	{
		return Math.min(Math.max(value, min), max);
	}
	
	public void	resizeImage(CustomImage img, float factor)
	{
		// Changes width and height, not the actor's scale, so repeated calls compound. Two calls
		// with 2 make an image four times as wide.
		img.setSize(img.getWidth() * factor, img.getHeight() * factor);
	}
}
