/*
 * Stand-in for the icepick library (no registry serves it): marks a field whose value
 * Icepick.saveInstanceState / restoreInstanceState carry across instance-state saving.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
