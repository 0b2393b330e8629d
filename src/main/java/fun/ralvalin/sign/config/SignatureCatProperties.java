/*
 * Binds Spring Boot settings under the watchcat.signature prefix: an enabled switch that defaults
 * to true, plus nested HMAC digest settings.
 */
package fun.ralvalin.sign.config;

import cn.hutool.crypto.digest.HmacAlgorithm;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 摘要签名属性
 */
@ConfigurationProperties(prefix = "watchcat.signature")
@Data
public class SignatureCatProperties {
	/**是否启用 */
	private boolean enabled = true;
	/**摘要加密属性*/
	private DigestSignProvider digest = new DigestSignProvider();

	/**
	 * Defaults are HmacSHA256, a 300-second tolerance and an empty app-to-secret map, so no app
	 * has a secret until one is configured.
	 */
	@Data
	public static class DigestSignProvider {
		/**签名摘要算法 */
		private HmacAlgorithm algorithm = HmacAlgorithm.HmacSHA256;
		/**允许的时间偏差 */
		private Duration tolerant = Duration.ofSeconds(300);
		/** 应用注册的密钥，键为应用标识，值为密钥 */
		private Map<String, String> apps = new HashMap<>();
	}
}
