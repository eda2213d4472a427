/*
 * Covers three services. BaseService turns a flat list of maps into a MapTree by id and parent
 * keys. BaseService also removes Redis keys by pattern through a CacheManager, using a server on
 * port 6394. FreemarkerService loads templates from a folder unless it is given a Configuration.
 */
package com.pribedex.ec.common.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import com.pribedex.adf.core.cache.CacheManager;
import com.pribedex.adf.core.model.MapTree;
import com.pribedex.ec.common.Maps;
import com.pribedex.ec.common.RedisServer;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import redis.clients.jedis.Jedis;

public class ServicesTest {

	private static Map org(String id, String parent) {
		return Maps.of("id", id, "pid", parent);
	}

	@Test
	public void flatListComesBackAsATree() {
		Map root = org("1", null), a = org("2", "1"), b = org("3", "1"), leaf = org("4", "3");
		// The input is shuffled on purpose. The one entry with a null parent is the only root, and
		// children keep their input order, so b comes before a under 1.
		MapTree tree = new BaseService().getDatasAsTree(Arrays.asList(leaf, b, root, a), "id", "pid");
		assertEquals(Arrays.asList(root), tree.getRoots());
		assertEquals(Arrays.asList(b, a), tree.getChildren("1"));
		assertEquals(Arrays.asList(leaf), tree.getChildren("3"));
		// A leaf gives an empty list, not null.
		assertTrue(tree.getChildren("4").isEmpty());
	}

	@Test
	public void cacheEvictionRemovesTheMatchingKeys() throws Exception {
		RedisServer server = new RedisServer(6394).start();
		try (Jedis jedis = server.client()) {
			for (String key : new String[] { "user:1", "user:2", "org:user:3", "menu:1", "org:menu:2" })
				jedis.set(key, "v");
			BaseService service = new BaseService();
			service.setCacheManager(new CacheManager("127.0.0.1", 6394));
			// Redis glob patterns match the whole key, so org:user:3 does not match user:* and
			// survives.
			service.removeMatchData("user:*");
			assertFalse(jedis.exists("user:1") || jedis.exists("user:2"));
			assertTrue(jedis.exists("org:user:3"));
			// With a prefix and a pattern given apart, both keys starting with org are removed.
			service.removeMatchData("org", "*");
			assertFalse(jedis.exists("org:user:3") || jedis.exists("org:menu:2"));
			service.removeCache("menu:1");
			// removeCache deletes one exact key, and menu:1 was the last key left, so the database
			// ends empty.
			assertEquals(0, jedis.dbSize().longValue());
		} finally {
			server.stop();
		}
	}

	@Test
	public void templatesLoadFromTheFolderOrTheGivenConfiguration() throws Exception {
		File folder = Files.createTempDirectory("ftl").toFile();
		Files.write(new File(folder, "hello.ftl").toPath(), "Hello ${name}!".getBytes(StandardCharsets.UTF_8));
		FreemarkerService service = new FreemarkerService();
		service.setTemplateFolder(folder.getPath());
		StringWriter out = new StringWriter();
		service.getTemplate("hello.ftl").process(Collections.singletonMap("name", "world"), out);
		assertEquals("Hello world!", out.toString());

		StringTemplateLoader loader = new StringTemplateLoader();
		loader.putTemplate("hello.ftl", "Hi ${name}");
		Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);
		cfg.setTemplateLoader(loader);
		service = new FreemarkerService();
		service.setTemplateFolder(folder.getPath());
		// The given Configuration wins over the folder, so the same template name now resolves to
		// the string loader's text.
		service.setFreeMarkerConfiguration(cfg);
		out = new StringWriter();
		service.getTemplate("hello.ftl").process(Collections.singletonMap("name", "you"), out);
		assertEquals("Hi you", out.toString());
	}
}
