/*
 * Repeating departure time stored as strings: a weekday bitmask plus hour and minute, serialized
 * in that element order. Hour and minute are read and written in UTC. Incoming dates are reduced
 * to their UTC hour and minute, and outgoing ones are rebuilt as today's date at that time.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.L;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"weekdayBitmask", "hour", "minute"})
public class DepartureTimeCyclic {

   @Element private String weekdayBitmask;
   @Element private String hour;
   @Element private String minute;

   public void setWeekdayBitmask(String weekdayBitmask) {
      this.weekdayBitmask = weekdayBitmask;
   }

   // No zero padding: 06:05 UTC gives hour "6" and minute "5"; the date and the seconds are
   // dropped.
   public void setDepartureTimeOfDay(Date date) {
      Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      calendar.setTime(date);
      int hour   = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      this.hour = String.valueOf(hour);
      this.minute = String.valueOf(minute);
   }

   public String getHour() {
      return hour;
   }

   public void setHour(String hour) {
      this.hour = hour;
   }

   // Keeps today's UTC date and sets only hour and minute, with seconds and milliseconds zeroed. A
   // null or non-numeric hour or minute is logged, and 08:00 from DateUtils is returned instead.
   public Date getDepartureTimeOfDay() {
      try {
         final int numericHour   = Integer.parseInt(hour);
         final int numericMinute = Integer.parseInt(minute);
         Calendar  calendar      = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
         calendar.set(Calendar.HOUR_OF_DAY, numericHour);
         calendar.set(Calendar.MINUTE, numericMinute);
         calendar.set(Calendar.SECOND, 0);
         calendar.set(Calendar.MILLISECOND, 0);
         return calendar.getTime();
      } catch (Exception e) {
         L.e(e, "Could not parse departure time of day to date object. Hour:'%s', Minute:'%s'",
            hour, minute
         );
      }
      return DateUtils.todayWithHourAndMinute(8, 0);
   }

   @Override
   public DepartureTimeCyclic clone() {
      DepartureTimeCyclic clone;
      try {
         // The class does not declare Cloneable, so Object.clone throws here and the catch branch
         // copies the three fields by hand.
         clone = (DepartureTimeCyclic)super.clone();
      } catch (CloneNotSupportedException e) {
         clone = new DepartureTimeCyclic();
         clone.weekdayBitmask = weekdayBitmask;
         clone.hour = hour;
         clone.minute = minute;
         L.e(e);
      }
      return clone;
   }
}
