package fun.ralvalin.sign.service;

/**
 * 接口签名应用服务接口
 */
public interface AppService {
	/**
	 * 根据 app 标识获取密钥
	 *
	 * @param appId appID
	 * @return 对应的 secret
	 */
	public String getAppSecret(String appId);
}
