/*
 * An immutable list that always holds exactly one element, which cannot be null. Every List query
 * (size, get, indexOf, contains, equals, hashCode, toString) is answered straight from the one
 * stored field, with no backing array. The constructor rejects null, so the other methods call
 * equals, hashCode and toString on the element without checking it.
 */
package com.google.common.collect;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

final class SingletonImmutableList extends ImmutableList
{
  final transient Object a;
  
  SingletonImmutableList(Object paramObject)
  {
    this.a = Preconditions.checkNotNull(paramObject);
  }
  
  /**
   * Writes the element into the array at the given offset and returns the next free index; for
   * example, offset 3 fills slot 3 and returns 4.
   */
  int a(Object[] paramArrayOfObject, int paramInt)
  {
    paramArrayOfObject[paramInt] = this.a;
    return paramInt + 1;
  }
  
  /**
   * The bounds are checked against a size of 1, so only (0,0), (0,1) and (1,1) pass. Equal bounds
   * give the result of f(); (0,1) is the whole list, so this list itself is returned.
   */
  public ImmutableList a(int paramInt1, int paramInt2)
  {
    Preconditions.checkPositionIndexes(paramInt1, paramInt2, 1);
    if (paramInt1 == paramInt2) {
      return f();
    }
    return this;
  }
  
  boolean b()
  {
    return false;
  }
  
  public UnmodifiableIterator c()
  {
    return Iterators.singletonIterator(this.a);
  }
  
  public boolean contains(@Nullable Object paramObject)
  {
    return this.a.equals(paramObject);
  }
  
  public boolean equals(@Nullable Object paramObject)
  {
    boolean bool = true;
    if (paramObject == this) {
      return true;
    }
    if ((paramObject instanceof List))
    {
      paramObject = (List)paramObject;
      // This follows the List contract: the result is true for any List of size one whose only
      // element equals ours, whatever its class.
      if ((((List)paramObject).size() != 1) || (!this.a.equals(((List)paramObject).get(0)))) {
        bool = false;
      }
      return bool;
    }
    return false;
  }
  
  public Object get(int paramInt)
  {
    Preconditions.a(paramInt, 1);
    return this.a;
  }
  
  public int hashCode()
  {
    // This matches the List hash formula for one element: 31 * 1 + element hash.
    return this.a.hashCode() + 31;
  }
  
  public int indexOf(@Nullable Object paramObject)
  {
    if (this.a.equals(paramObject)) {
      return 0;
    }
    return -1;
  }
  
  public boolean isEmpty()
  {
    return false;
  }
  
  public Iterator iterator()
  {
    return c();
  }
  
  public int lastIndexOf(@Nullable Object paramObject)
  {
    return indexOf(paramObject);
  }
  
  public int size()
  {
    return 1;
  }
  
  public List subList(int paramInt1, int paramInt2)
  {
    return a(paramInt1, paramInt2);
  }
  
  public String toString()
  {
    String str = this.a.toString();
    // The capacity is the text length plus 2, for the two brackets.
    return new StringBuilder(str.length() + 2).append('[').append(str).append(']').toString();
  }
}
