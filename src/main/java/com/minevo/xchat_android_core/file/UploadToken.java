/*
 * Server-issued upload key and token; Lombok @Data generates their getters.
 */
package com.minevo.xchat_android_core.file;

import lombok.Data;

@Data
public class UploadToken {

    private String key;
    private String token;
}
