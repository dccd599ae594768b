package de.tellero.carnet.oldapp.electric.timer.model;

/**
 * <p>
 * Enumeration to map the following statuses:
 * <ul>      
 *   <li>notExpired - timer not expired</li>
 *   <li>expired - timer expired</li>
 *   <li>unknown - unknown status (fallback)</li>
 * </ul>  
 * </p>
 *
 *
 */
public enum TimerExpiredStatus
{
      NOT_EXPIRED("notExpired"), EXPIRED("expired"), UNKNOWN("unknown");
      
      // value of enum
      private final String value;
      
      // setting enum value
      TimerExpiredStatus(String stringValue)
      {
          this.value = stringValue;
      }
      
      /**
      * Returns the string value the enum is set to.
      * 
      * @return
      *     the string value of this enum
      */
      public String value()
      {
          return value;
      }
      
      /**
      * Uses the string value of the TimerExpiredStatus enum as input.
      * 
      * @param stringValue
      *     the string value to determine the matching TimerExpiredStatus enum.
      * 
      * @return
      *     Returns a TimerExpiredStatus enum instance.
      */
      public static TimerExpiredStatus fromValue(String stringValue) 
      {
          for (TimerExpiredStatus timerExpiredStatus : TimerExpiredStatus.values()) 
          {
              // The value must match exactly, including case. A null input compares unequal to
              // every value and so falls through to UNKNOWN.
              if (timerExpiredStatus.value.equals(stringValue)) 
              {
                  return timerExpiredStatus;
              }
          }
          
          // Any unlisted value, including values added to the XML later, maps to UNKNOWN.
          return UNKNOWN;
      }
  }
