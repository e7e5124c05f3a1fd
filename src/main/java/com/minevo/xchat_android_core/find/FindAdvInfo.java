package com.minevo.xchat_android_core.find;

import java.io.Serializable;
import lombok.Data;

/**
 * An advert of the find page.
 */
@Data
public class FindAdvInfo implements Serializable {

}
