/*
 * Describes where one car image sits: its file name, a bit mask of the sides it is anchored to,
 * and two pixel offsets. Public factories resolve dimension resource ids through the Context, then
 * apply setPosition once per direction.
 */
package com.qualatra.vw.view.carinfo;

import android.content.Context;

public class ImagePosition
{

	/**
	 * Bit mask built from the direction constants below; 0 means no side has been set yet.
	 */
	private int positionInfo = 0;
	private String imagePath;
	public float m1;
	public float m2;
	/**
	 * Each constant is a separate bit, so sides combine: front-left is 0x08|0x02 = 0x0A, and each
	 * is* method tests one bit on its own.
	 */
	public static final int FRONT = 0x08;
	public static final int REAR = 0x04;
	public static final int LEFT = 0x02;
	public static final int RIGHT = 0x01;

	private ImagePosition(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Resources.getDimension scales the resource to pixels for the current display. This form sets
	 * one axis only, leaving the other offset at 0.
	 */
	public final static ImagePosition createImagePosition(Context context,
			String imagePath, int direction, int mRes) {
		
		return createImagePosition(imagePath, direction, context.getResources()
				.getDimension(mRes));
	}

	private final static ImagePosition createImagePosition(String imagePath,
			int direction, float offset) {
		ImagePosition imagePosition = new ImagePosition(imagePath);
		imagePosition.setPosition(direction, offset);
		return imagePosition;
	}

	public final static ImagePosition createImagePosition(Context context,
			String imagePath, int direction1, int m1Res, int direction2, int m2Res) {
		return createImagePosition(imagePath, direction1,
				context.getResources().getDimension(m1Res), direction2,
				context.getResources().getDimension(m2Res));
	}

	/**
	 * If both directions lie on the same axis, the second offset replaces the first while both
	 * bits stay set.
	 */
	private final static ImagePosition createImagePosition(String imagePath,
			int direction1, float offset1, int direction2, float offset2) {
		ImagePosition imagePosition = new ImagePosition(imagePath);
		imagePosition.setPosition(direction1, offset1);
		imagePosition.setPosition(direction2, offset2);
		return imagePosition;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean isFront() {
		return (positionInfo & FRONT) == FRONT;
	}

	public boolean isRear() {
		return (positionInfo & REAR) == REAR;
	}

	public boolean isLeft() {
		return (positionInfo & LEFT) == LEFT;
	}

	public boolean isRight() {
		return (positionInfo & RIGHT) == RIGHT;
	}

	public float getM1() {
		return m1;
	}

	public float getM2() {
		return m2;
	}

	// front/rear offsets go to m1, left/right offsets go to m2
	public void setPosition(int direction, float offset) {
		if (FRONT == direction) {
			positionInfo |= FRONT;
			m1 = offset;
		} else if (REAR == direction) {
			positionInfo |= REAR;
			m1 = offset;
		} else if (LEFT == direction) {
			positionInfo |= LEFT;
			m2 = offset;
		} else if (RIGHT == direction) {
			positionInfo |= RIGHT;
			m2 = offset;
		}
	}
}
