/*
 * Builds the binary form of report data: a header from device information, and one record per call
 * laid out by a parsed kfmt.dat line. Strings are written as a short length followed by UTF-8
 * bytes XORed with a fixed mask, and a zero length stands for null, empty or a failed encoding.
 * buildHeader caches the fixed device fields in a static array on its first call and appends the
 * timestamp and session id on every call. serializeRecord parses an entry's definition once,
 * caches it on the entry, then writes each field at its declared type.
 */
package infoc.serialize;

import android.content.ContentValues;
import android.text.TextUtils;

import app.config.LogAgent;
import app.model.ConfigEntry;
import app.model.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 序列化
 */
public final class Serializer {
	/**
	 * Fixed part of the header, built once and kept for the life of the class; later changes to
	 * the device fields it holds are not picked up.
	 */
	private static byte[] cacheBytes;

	/**
	 * 编码
	 */
	private static byte[] encode(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		try {
			return xorEncode(s);
		} catch (Exception e) {
			// Failures are reported through Logger and become null, which writeString writes as a
			// zero length.
			Logger.logException(e);
			return null;
		}

	}

	/**
	 * 每个字节与 0x88 异或
	 */
	private static byte[] xorEncode(String s) {
		if (TextUtils.isEmpty(s)) {
			return ByteUtils.shortToBytes((short) 0);
		}
		try {
			byte[] bytes = s.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] ^= 0x88;
			}
			return bytes;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return ByteUtils.shortToBytes((short) 0);
	}

	// 写入带长度前缀的字符串
	public static void writeString(ByteArrayOutputStream outputStream, String s) throws IOException {
		if (TextUtils.isEmpty(s)) {
			outputStream.write(ByteUtils.shortToBytes((short) 0));
			return;
		}
		byte[] bytes = encode(s);
		if (bytes != null && bytes.length != 0) {
			// The length is cast to short, so only byte lengths up to 32767 keep their value in
			// the prefix. For example "ab" becomes a prefix of 2 followed by two masked bytes.
			outputStream.write(ByteUtils.shortToBytes((short) bytes.length));
			outputStream.write(bytes);
		} else {
			outputStream.write(ByteUtils.shortToBytes((short) 0));
		}
	}

	// 构建头部，固定部分只生成一次并缓存
	public static byte[] buildHeader() {
		try {
			DeviceInfo deviceInfo = LogAgent.getListener();
			// Built only while the cache is empty: the short 1, then the device fields in this
			// fixed order, strings length-prefixed and numbers written at their own width.
			if (cacheBytes == null) {
				ByteArrayOutputStream header = new ByteArrayOutputStream();
				header.write(ByteUtils.shortToBytes((short) 1));
				writeString(header, deviceInfo.getCmid());
				writeString(header, deviceInfo.getXaid());
				header.write(ByteUtils.shortToBytes(deviceInfo.getMcc()));
				header.write(ByteUtils.shortToBytes(deviceInfo.getMnc()));
				writeString(header, deviceInfo.getSdkVersion());
				header.write(ByteUtils.intToBytes(deviceInfo.getAppVersion()));
				writeString(header, deviceInfo.getChannel());
				writeString(header, deviceInfo.getLanguage());
				writeString(header, deviceInfo.getBrand());
				writeString(header, deviceInfo.getModel());
				writeString(header, deviceInfo.getTimezone());
				writeString(header, deviceInfo.getPackageName());
				writeString(header, deviceInfo.getOsVersion());
				// The OS field goes through ByteUtils.byteToBytes instead of writeString, so it
				// does not use the XOR length-prefixed form of the other strings.
				header.write(ByteUtils.byteToBytes(deviceInfo.getOs()));
				header.write(ByteUtils.shortToBytes(deviceInfo.getApiLevel()));
				writeString(header, deviceInfo.getUid());
				header.flush();
				header.close();
				cacheBytes = header.toByteArray();
			}

			// Each call copies the cached part and appends the current timestamp and session id.
			ByteArrayOutputStream writeBytes = new ByteArrayOutputStream();
			writeBytes.write(cacheBytes);
			writeBytes.write(ByteUtils.intToBytes(deviceInfo.getTimestamp()));
			writeString(writeBytes, deviceInfo.getSessionId());
			return writeBytes.toByteArray();
		} catch (IOException e) {
			Logger.logException(e);
			// An I/O failure yields an empty header rather than null.
			return new byte[]{};
		}
	}

	/**
	 * 序列化
	 *
	 * @param datFileItem   kfmt.dat文件描述对象
	 * @param contentValues 数据
	 * @return 序列化后的字节；参数为空或传入字段不足时为 null
	 */
	public static byte[] serializeRecord(ConfigEntry datFileItem, ContentValues contentValues) {
		if (datFileItem == null || contentValues == null) {
			Logger.errorOrThrow("serializeData error : datFileItem == null || contentValues == null");
			return null;
		}
		// 每个 kfmt.dat 记录进行转换

		if (datFileItem.position == -1) {
			//position 为 -1 表示尚未解析
			//按空格拆分行内容
			String[] s = datFileItem.line.split(" ");
			//第一列为 x:xx 格式
			String s0 = s[0];
			//解析文件中的第一个位置，记录埋点编号
			if (!TextUtils.isEmpty(s0) && s0.contains(":")) {
				// Only the part after the first colon becomes the record position, and a
				// non-numeric value makes Integer.parseInt throw out of this method. A first
				// column without a colon leaves position at -1.
				String[] split = s0.split(":");
				Logger.debug("====================解析数据==============   " + split[0]);
				datFileItem.position = Integer.parseInt(split[1]);
			}

			//从第二列开始的字段赋值
			if (s.length > 1) {
				// Empty tokens from repeated spaces are dropped, so "e:3 a:int  b:bit" yields
				// position 3 and the list a:int, b:bit.
				List<String> list = new ArrayList<>();
				for (int j = 1; j < s.length; j++) {
					String s1 = s[j];
					if (!TextUtils.isEmpty(s1)) {
						list.add(s1);
					}
				}
				datFileItem.values = list;
			}
			// Clearing the line marks the text as consumed; the parsed position and values stay on
			// the entry for later calls.
			datFileItem.line = null;
		}

		//赋值
		List<String> values = datFileItem.values;
		//kfmt.dat文件中 该记录评价的字段数
		int kfmtSize = values.size();
		//传入 event 的key/value容器size
		int evntValuesSize = contentValues.size();

		// Passing more values than the definition has fields is allowed and the extras are
		// ignored; passing fewer returns null.
		if (kfmtSize > evntValuesSize) {
			Logger.errorOrThrow(datFileItem.key + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同， "
					+ ".dat文件中该埋点长度是：" + kfmtSize + " ,传入数据长度是：" + evntValuesSize);
			return null;
		}

		// Non-bit fields go into buffer in definition order, while bit fields are packed into
		// bools. bools is sized from the field count: 9 fields give 8 / 8 + 1 = 2 bytes, and 0
		// fields still give 1 because -1 / 8 truncates to 0.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// bool 字段按位存放，每 8 个字段占一个字节
		byte[] bools = new byte[(kfmtSize - 1) / 8 + 1];
		// bitCount 已记录bool字段个数
		int bitCount = 0;

		try {
			// 逐个处理该事件记录的字段
			for (int i = 0; i < kfmtSize; i++) {
				// 应该是 字段key:类型  格式
				String keyAndType = values.get(i);
				// A definition entry without a colon is skipped and adds nothing to the output, as
				// does an unknown type in the switch below.
				if (keyAndType.contains(":")) {
					String[] split = keyAndType.split(":");
					String key = split[0];
					String type = split[1];

					try {
						switch (type) {
							case "int":
								// getAsLong returns null for a missing or unconvertible value, and
								// the unboxing NullPointerException lands in the catch below; the
								// long is cut to its low 32 bits.
								buffer.write(ByteUtils.intToBytes((int) contentValues.getAsLong(key).longValue()));
								break;
							case "bit":
								Object boolValue = contentValues.get(key);
								boolean bool;
								// A null value passes the cast but fails on unboxing with a
								// NullPointerException, which the outer catch handles by counting
								// a clear bit. Strings count as true for "true" in any case or for
								// "1", and numbers for anything nonzero.
								try {
									bool = (Boolean) boolValue;
								} catch (ClassCastException e) {
									if (boolValue instanceof CharSequence) {
										bool = Boolean.valueOf(boolValue.toString().trim()) || "1".equals(boolValue.toString().trim());
									} else {
										bool = boolValue instanceof Number && ((Number) boolValue).intValue() != 0;
									}
								}
								if (bool) {
									// 置位第 bitCount 个 bool 字段
									bools[bitCount / 8] = (byte) (bools[bitCount / 8] | 1 << (bitCount % 8));
								}
								bitCount++;
								break;
							case "int64":
								buffer.write(ByteUtils.longToBytes(contentValues.getAsLong(key)));
								break;
							case "string":
								String s2 = contentValues.getAsString(key);
								writeString(buffer, s2);
								break;
							case "short":
								buffer.write(ByteUtils.shortToBytes((short) contentValues.getAsInteger(key)
										.intValue()));
								break;
							case "byte":
								// Only the low 8 bits of the short value are written.
								buffer.write((byte) contentValues.getAsShort(key).shortValue());
								break;
							case "binary":
								byte[] encrypts = null;
								try {
									// A stored byte array is used as it is; otherwise the string
									// value is passed to ByteUtils.decodeBinary.
									encrypts = contentValues.getAsByteArray(key);
									if (encrypts == null) {
										encrypts = ByteUtils.decodeBinary(contentValues.getAsString(key));
									}
								} catch (Exception ex) {
									encrypts = ByteUtils.decodeBinary(contentValues.getAsString(key));
								}
								if (encrypts != null && encrypts.length != 0) {
									buffer.write(ByteUtils.shortToBytes((short) encrypts.length));
									buffer.write(encrypts);
								} else {
									buffer.write(ByteUtils.shortToBytes((short) 0));
								}
								break;
							default:
								break;
						}
					} catch (Exception ex) {
						// Any read or conversion failure writes a zero of the field's width in its
						// place (a clear bit for bit fields) and then continues. If errorOrThrow
						// throws, the exception leaves this method.
						Logger.errorOrThrow(datFileItem.key + "埋点表中 " + key
								+ "字段类型错误，请对照kfmt.dat文件中修改相应类型");
						try {
							switch (type) {
								case "bit":
									bitCount++;
									break;
								case "int":
									buffer.write(ByteUtils.intToBytes(0));
									break;
								case "int64":
									buffer.write(ByteUtils.longToBytes(0L));
									break;
								case "byte":
									buffer.write(0);
									break;
								default:
									buffer.write(ByteUtils.shortToBytes((short) 0));
									break;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			buffer.flush();
			buffer.close();
		} catch (IOException e) {
			Logger.logException(e);
		}

		ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
		try {
			// Record layout: the position as a short, then the packed bit bytes, then the other
			// fields. Bit bytes therefore come first even when bit fields sit between other fields
			// in the definition; with 3 bit fields, (3 - 1) / 8 + 1 = 1 byte is written.
			mByteArrayOutputStream.write(ByteUtils.shortToBytes((short) datFileItem.position));
			// 只写入实际用到的 bool 字节
			if (bitCount > 0)
				mByteArrayOutputStream.write(Arrays.copyOf(bools, (bitCount - 1) / 8 + 1));
			mByteArrayOutputStream.write(buffer.toByteArray());
			mByteArrayOutputStream.flush();
			mByteArrayOutputStream.close();
		} catch (IOException e) {
			Logger.logException(e);
		}
		return mByteArrayOutputStream.toByteArray();
	}
}
