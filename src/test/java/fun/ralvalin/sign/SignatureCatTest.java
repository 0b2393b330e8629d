/*
 * Boots a context with one configured app secret. It checks that an unsigned call to an annotated
 * method is refused, while the same body signed with HMAC-SHA256 over its JSON text passes
 * through.
 */
package fun.ralvalin.sign;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONUtil;
import fun.ralvalin.sign.annotation.SignatureCat;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootApplication
@SpringBootTest(properties = "watchcat.signature.digest.apps.shop=s3cret")
class SignatureCatTest {
	@SignatureCat
	public Object echo(Object body) {
		return body;
	}

	@Test
	void refusesUnsignedAndPassesSigned(@Autowired SignatureCatTest self) {
		var json = JSONUtil.createObj().set("appId", "shop").set("timestamp", System.currentTimeMillis());
		// Calls go through the injected bean so the aspect's proxy applies; calling echo directly
		// would skip the check.
		Assertions.assertThrows(SecurityException.class, () -> self.echo(json));
		json.set("sign", SecureUtil.hmacSha256("s3cret").digestHex(json.toString()));
		Assertions.assertEquals(json, self.echo(json));
	}
}
