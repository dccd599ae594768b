/*
 * XML-mapped holder of one int, connectPlugTimerNotify, plus dirty and invalid flags that exist
 * only in memory. equals and hashCode look only at the int.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "timerBackendSettings")
public class DepartureTimerPushSettings implements Cloneable {

  @Element(name = "connectPlugTimerNotify", required = false)
  private int connectPlugTimerNotify;

  /**
   * Without an annotation this flag is not read from or written to XML.
   */
  private boolean isDirty;

  private boolean isInvalid;

  public DepartureTimerPushSettings() {
  }

  public DepartureTimerPushSettings(int connectPlugTimerNotify) {
    this.connectPlugTimerNotify = connectPlugTimerNotify;
  }

  public int getConnectPlugTimerNotify() {
    return connectPlugTimerNotify;
  }

  public void setConnectPlugTimerNotify(int connectPlugTimerNotify) {
    this.connectPlugTimerNotify = connectPlugTimerNotify;
  }

  public boolean isDirty() {
    return isDirty;
  }

  public void setDirty(boolean dirty) {
    isDirty = dirty;
  }

  public boolean isInvalid() {
    return isInvalid;
  }

  public void setInvalid(boolean invalid) {
    isInvalid = invalid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    DepartureTimerPushSettings that = (DepartureTimerPushSettings) o;
    // The dirty and invalid flags are ignored, so a dirty copy equals a clean one that holds the
    // same value.
    return connectPlugTimerNotify == that.connectPlugTimerNotify;
  }

  @Override
  public int hashCode() {
    // Hashing the int alone matches equals, which compares only that field.
    return connectPlugTimerNotify;
  }

  @Override
  public DepartureTimerPushSettings clone() {
    try {
      // super.clone copies the int and both flags. The catch path copies only the int, leaving
      // both flags false.
      return (DepartureTimerPushSettings) super.clone();
    } catch (final CloneNotSupportedException ex) {
      DepartureTimerPushSettings result = new DepartureTimerPushSettings();
      result.connectPlugTimerNotify = this.connectPlugTimerNotify;
      return result;
    }
  }
}
