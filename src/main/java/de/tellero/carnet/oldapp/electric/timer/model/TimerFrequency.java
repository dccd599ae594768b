package de.tellero.carnet.oldapp.electric.timer.model;

/**
 * <p>
 * Enumeration to map the following statuses:
 * <ul>      
 *   <li>SINGLE - Schedule one time</li>      
 *   <li>CYCLIC - Schedule cyclically with a week day mask</li>         
 *   <li>UNKNOWN - unknown frequency (fallback)</li>
 * </ul>  
 * </p>
 *
 *
 */
public enum TimerFrequency
{
      SINGLE("single"), CYCLIC("cyclic"), UNKNOWN("unknown");
      
      // value of enum
      private  String value;

      /**
       * No constant uses this constructor, so every constant's value is non-null and the equals
       * call in fromValue is safe.
       */
      TimerFrequency()
      {
      }
      
      // setting enum value
      TimerFrequency(String stringValue)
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
      * Uses the string value of the TimerFrequency enum as input.
      * 
      * @param stringValue
      *     the string value to determine the matching TimerFrequency enum.
      * 
      * @return
      *     Returns a TimerFrequency enum instance.
      */
      public static TimerFrequency fromValue(String stringValue) 
      {
          for (TimerFrequency timerFrequency : TimerFrequency.values()) 
          {
              // The match is exact and case-sensitive. A null input or any other value falls
              // through to UNKNOWN, and getActiveWeekdays treats that as non-cyclic.
              if (timerFrequency.value.equals(stringValue)) 
              {
                  return timerFrequency;
              }
          }
          
          return UNKNOWN;
      }
  }
