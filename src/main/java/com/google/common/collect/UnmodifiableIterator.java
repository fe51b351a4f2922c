/*
 * Base class for iterators that forbid removal: remove always throws
 * UnsupportedOperationException, and subclasses supply hasNext and next.
 */
package com.google.common.collect;

import java.util.Iterator;

public abstract class UnmodifiableIterator
  implements Iterator
{
  protected UnmodifiableIterator() {}
  
  @Deprecated
  public final void remove()
  {
    throw new UnsupportedOperationException();
  }
}
