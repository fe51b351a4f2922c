/*
 * Moves every character from a Readable into an Appendable through a reused 2048-char buffer and
 * returns the count moved; a() runs that copy into a StringBuilder to read a whole source into a
 * String.
 */
package com.google.common.io;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.CharBuffer;

public final class CharStreams
{
  public static long copy(Readable paramReadable, Appendable paramAppendable)
    throws IOException
  {
    long l = 0L;
    Preconditions.checkNotNull(paramReadable);
    Preconditions.checkNotNull(paramAppendable);
    CharBuffer localCharBuffer = CharBuffer.allocate(2048);
    // read returns -1 at end of input. flip limits the buffer to the chars just read, so append
    // and the running total see only those. clear then makes the whole buffer ready for the next
    // read.
    while (paramReadable.read(localCharBuffer) != -1)
    {
      ((Buffer) localCharBuffer).flip();
      paramAppendable.append(localCharBuffer);
      l += localCharBuffer.remaining();
      ((Buffer) localCharBuffer).clear();
    }
    return l;
  }
  
  public static String a(Readable paramReadable)
    throws IOException
  {
    return b(paramReadable).toString();
  }
  
  private static StringBuilder b(Readable paramReadable)
    throws IOException
  {
    StringBuilder localStringBuilder = new StringBuilder();
    copy(paramReadable, localStringBuilder);
    return localStringBuilder;
  }
}
