/*
 * Guards methods marked with SignatureCat: when checking is on, it takes the first argument of the
 * annotation's jsonTarget type, strips its sign field, and looks up the app secret. It then
 * requires the sign to match the HMAC hex digest of the remaining JSON text and the timestamp to
 * fall within the tolerance; otherwise it throws SecurityException before the method runs.
 */
package fun.ralvalin.sign.config;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONUtil;
import fun.ralvalin.sign.annotation.SignatureCat;
import fun.ralvalin.sign.service.AppService;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;

/**
 * 签名校验切面
 */
@Aspect
@ConfigurationPropertiesScan
@RequiredArgsConstructor
public class SignatureCatAspect {
	private final SignatureCatProperties properties;
	/**
	 * An AppService bean, when present, supplies secrets in place of the configured apps map.
	 */
	private final Optional<AppService> appService;

	@Around("@annotation(cat)")
	public Object check(ProceedingJoinPoint point, SignatureCat cat) throws Throwable {
		var digest = properties.getDigest();
		if (properties.isEnabled()) {
			var json = JSONUtil.parseObj(ArrayUtil.firstMatch(cat.jsonTarget()::isInstance, point.getArgs()));
			// Sign is removed before hashing because the digest covers the JSON text without it.
			var sign = json.remove("sign");
			var secret = appService.orElse(digest.getApps()::get).getAppSecret(json.getStr("appId"));
			// A missing timestamp reads as 0, so it always falls outside any realistic tolerance.
			if (secret == null || !SecureUtil.hmac(digest.getAlgorithm(), secret).digestHex(json.toString()).equals(sign)
					|| Math.abs(System.currentTimeMillis() - json.getLong("timestamp", 0L)) > digest.getTolerant().toMillis()) {
				throw new SecurityException("签名无效");
			}
		}
		return point.proceed();
	}
}
