package com.minevo.xchat_android_core.find;

import java.io.Serializable;
import lombok.Data;

/**
 * A panel of the find page.
 */
@Data
public class FindPanelInfo implements Serializable {

}
