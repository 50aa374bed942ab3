/*
 * Describes a byte range of a file by path, offset and length. The factories return null when the
 * path is null or does not name an existing regular file, and otherwise build a slice.
 */
package com.lantavel.oneemoji.latin;

import com.lantavel.oneemoji.common.FileUtils;

import java.io.File;

/**
 * 文件的一部分数据，包含指向基础数据的路径、偏移和长度。
 */
public final class FileSlice
{

	public final String path;
	public final long offset;
	public final long length;

	public FileSlice(final String path, final long offset, final long length)
	{
		this.path = path;
		this.offset = offset;
		this.length = length;
	}

	public static FileSlice fromFile(final File file)
	{
		if (!file.isFile())
		{
			return null;
		}
		// The slice covers the whole file, from offset 0 to its current length, and uses the
		// absolute path.
		return new FileSlice(file.getAbsolutePath(), 0L, file.length());
	}

	public static FileSlice fromPath(final String path)
	{
		if (path == null)
		{
			return null;
		}
		final File file = new File(path);
		return fromFile(file);
	}

	public static FileSlice create(final String path, final long offset, final long length)
	{
		if (path == null)
		{
			return null;
		}
		final File file = new File(path);
		if (!file.isFile())
		{
			return null;
		}
		// The offset and length are stored as given, with no check against the file size. The path
		// also stays as passed in, where fromFile makes it absolute.
		return new FileSlice(path, offset, length);
	}

	public boolean isOffsetZero()
	{
		return 0 == offset;
	}

	public void delete()
	{
		// Removes the whole underlying file, not only the slice's range.
		FileUtils.deleteFile(new File(path));
	}

	@Override
	public String toString()
	{
		return String.format("%s (offset=%d, length=%d)", path, offset, length);
	}
}
