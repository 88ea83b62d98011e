/*
 * Holds no state: each getter returns one fixed string literal, so every call gives back the same
 * interned String and nothing is computed here. The getters follow one pattern and do not depend
 * on each other. Which product uses which image is decided by the callers, so a replacement string
 * must keep the same Base64 PNG form.
 */
package com.cytaro.gtmobile.others;

/**
 * Images of the demo products, as the Base64 PNG text that Produto.obterImagem decodes: a plain
 * placeholder of one colour each.
 */
public class DemoImagens {

	/**
	 * A string literal is interned by the JVM, so repeated calls return the identical instance.
	 */
	public String getWater1() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPwP/ydJMQwqmFUw/DVAABRwwkfbbiukwAAAABJRU5ErkJggg==";
	}

	public String getWater2() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mNg6rhIEmIY1TCqYfhqAACrHlsQEUsxZwAAAABJRU5ErkJggg==";
	}

	public String getWater3() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mNgDJ9NEmIY1TCqYfhqAACWzfMBox+NkgAAAABJRU5ErkJggg==";
	}

	public String getPuroLupulo() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mP4uUKVJMQwqmFUw/DVAAAv2MYQMgmjigAAAABJRU5ErkJggg==";
	}

	public String getPaleAle() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mP4/6CJJMQwqmFUw/DVAAA+u2EfCWX8JAAAAABJRU5ErkJggg==";
	}

	public String getYellow() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mP4e8OUJMQwqmFUw/DVAABJ8Aofb5r1hgAAAABJRU5ErkJggg==";
	}

	public String getCoffeCold() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOIdTAnCTGMahjVMHw1AADcDNQBBJxaDAAAAABJRU5ErkJggg==";
	}

	public String getLemonPlus() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOo2exEEmIY1TCqYfhqAABmK3EQAUH01gAAAABJRU5ErkJggg==";
	}

	public String getUpOrange() {
		return "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mN4n8NAEmIY1TCqYfhqAABpPFsQY5oTYgAAAABJRU5ErkJggg==";
	}
}
