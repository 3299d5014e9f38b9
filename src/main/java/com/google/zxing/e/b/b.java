package com.google.zxing.e.b;

/**
 * The matrix that d scores: height rows of width cells, each 0 (light) or 1 (dark).
 */
public final class b {

	private final byte[][] bytes;
	private final int width;
	private final int height;

	public b(int width, int height) {
		bytes = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public int a() {
		return height;
	}

	public int b() {
		return width;
	}

	public byte[][] c() {
		return bytes;
	}
}
