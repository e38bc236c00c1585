/*
 * Glide cache key that tags an image with a long version number. Two signatures are equal only
 * when their versions match. The version's bytes go into the disk cache digest, so a new version
 * keys a separate cache entry.
 */
package com.valrivio.shopping.app.utils.glide

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

class GlideSignature(private val currentVersion: Long) : Key {

    override fun equals(other: Any?): Boolean {
        return if (other is GlideSignature) {
            this.currentVersion == other.currentVersion
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Truncates to Int, so versions that differ only in their upper 32 bits share a hash but
        // still compare unequal.
        return currentVersion.toInt().hashCode()
    }

    /**
     * Only the first 8 of the 32 bytes hold the long; the rest stay zero but are still digested.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) =
            messageDigest.update(ByteBuffer.allocate(32).putLong(currentVersion).array())
}
