/*
 * Spring component with no fields or methods; it registers an empty bean.
 */
package cc.mirifen.active.service.active;

import org.springframework.stereotype.Component;

@Component
public class ActiveContext {
}
