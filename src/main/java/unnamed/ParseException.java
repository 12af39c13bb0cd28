/*
 * Checked exception whose message joins an optional text, the source stream position and the
 * cause's string, and whose printStackTrace also prints the cause's trace while holding the lock
 * on System.err.
 */
package unnamed;

public final class ParseException extends Exception
{
  public Throwable cause;
  public ParseException(String msg, StreamPosition source, Throwable cause)
  { super((msg == null?("") : (msg + " ")) +
          (source == null ? "" : ("(position:" + source.getPosition() + ") ")) + 
          (cause == null ? "" : ("caused by: " + cause)));
    this.cause = cause;
  }
  
  public final void printStackTrace()
  { if (cause == null) super.printStackTrace();
    else
    { synchronized(System.err)
      { System.err.println(super.getMessage() + "; nested exception is:");
        cause.printStackTrace();
       }
     }
   } //-- ParseException.printStackTrace() 
  
 } //-- class ParseException
