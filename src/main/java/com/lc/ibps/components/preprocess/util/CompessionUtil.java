/*
 * LZW-compresses the UTF-8 bytes of a string into fixed-width codes packed into bytes, turns those
 * bytes into a string, and reverses all of it on decompression. The dictionary tables and the bit
 * buffer are static and shared, so the public entry points are synchronized. Each entry point
 * calls setParam first, which sets the code width and reallocates the tables. The compress and
 * desCompession streams then reset the bit buffer, so a call never sees the previous call's
 * dictionary. The all-ones code MAX_VALUE marks the end of the code stream.
 */
package com.lc.ibps.components.preprocess.util;

import com.lc.ibps.base.core.util.string.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 压缩加密后的字符串（LZW 算法）。
 * 
 * 字符串先转换为二进制数组再压缩，压缩结果再转换为字符串。
 * 
 */
public class CompessionUtil {
	
	/**
	 * Code width in bits; setParam overwrites it on every public call, so both sides must pass the
	 * same width.
	 */
	private static int BITS = 12;
	
	/**
	 * For 12, 13 and 14 bits this exceeds the 4096, 8192 and 16384 possible codes, which leaves
	 * free slots for find_match's probing.
	 */
	private static int TABLE_SIZE;
	private static int HASHING_SHIFT = 4;
	
	/**
	 * For 12 bits MAX_VALUE is 4095 and is written as the end marker, and MAX_CODE is 4094, the
	 * last code that can enter the dictionary.
	 */
	private static int MAX_VALUE;
	private static int MAX_CODE;


	private static int EOF = -1;
	
	
	/**
	 * code_value is indexed by hash slot and holds the code assigned to a prefix plus character
	 * pair, with -1 for an empty slot; in desCompession prefix_code and append_character are
	 * indexed by code number instead.
	 */
	private static short[] code_value;
	private static short[] prefix_code;
	private static short[] append_character;

	
	/**
	 * Pending bits sit left-aligned in this int, and bit_count says how many of them are valid.
	 */
	private static int bit_count = 0; 
	private static int bit_buffer = 0; 

	/**
	 * 压缩。
	 */
	public static String compession(String code) {
		return compession(code, 12);
	}
	
	/**
	 *  压缩。
	 * @param code 被压缩字符串
	 * @param bits 编码位数，决定字典大小
	 * @return 
	 */
	public static synchronized String compession(String code, int bits){
		// Empty input returns before setParam, so the tables are left untouched.
		if(StringUtil.isEmpty(code)){
			return "";
		}
		setParam(bits);
		try {
			//字符列表转换为二进制构成输入流。
			InputStream is= new ByteArrayInputStream(code.getBytes("UTF-8"));
			//存储压缩后的二进制。
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			compress(is, os);
			//二进制转换为字符串。
			String compressStr = com.lc.ibps.base.core.encrypt.EncryptUtil.bytesToString(os.toByteArray());
			is.close();
			os.close();
			return compressStr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static String desCompession(String compessionStr){
		return desCompession(compessionStr, 12);
	}
	
	/**
	 * 解压缩。
	 * @param compessionStr
	 * @param bits
	 * @return
	 */
	public static synchronized String desCompession(String compessionStr, int bits) {
		if(StringUtil.isEmpty(compessionStr)){
			return "";
		}
		setParam(bits);
		try {
			byte[] stringToBytes = com.lc.ibps.base.core.encrypt.EncryptUtil.stringToBytes(compessionStr);
			ByteArrayInputStream is = new ByteArrayInputStream(stringToBytes);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			desCompession(is, os);
			String desCompessionStr = new String(os.toByteArray(), "UTF-8");
			is.close();
			os.close();
			return desCompessionStr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 压缩。
	 * @param is
	 * @param os
	 * @throws IOException
	 */
	private static void compress(InputStream is, OutputStream os) throws IOException{
		
		BufferedInputStream input = new BufferedInputStream(is);
		BufferedOutputStream output = new BufferedOutputStream(os);
		short next_code = 0;
		short character = 0;
		short string_code  = 0;
		short index = 0;
		
		bit_count = 0; 
		bit_buffer = 0; 
		// Codes 0 to 255 stand for single bytes, so new dictionary entries start at 256.
		next_code =  256;
		for (short i = 0; i < TABLE_SIZE; i++) {
			code_value[i] = -1;
		}
		
		// compession rejects empty strings, so at least one byte is read here.
		string_code = (short) input.read();
		//逐个字符读取。
		while ((character = (short) input.read()) != EOF) {
			index = find_match(string_code, character);
			// If the pair is known, the current string grows; otherwise the pair is stored and the
			// code for the current string is emitted.
			if (code_value[index] != -1) {
				string_code = code_value[index];
			} else {
				
				// Once next_code passes MAX_CODE the dictionary stops growing, but encoding
				// continues with the existing codes.
				if (next_code <= MAX_CODE){
					code_value[index] = next_code++;
					prefix_code[index] = string_code;
					append_character[index] = character;
				}
				
				//输出编码。
				output_code(string_code, output);
				string_code = character;
			}
		}
		
		//最后编码输出。
		output_code(string_code, output);
		
		//输出结束符号。
		output_code((short)MAX_VALUE, output);
		
		//输出0，将缓冲区中剩余的位写出。
		output_code((short)0, output);
		
		// Closing flushes the BufferedOutputStream into os, which must happen before the caller
		// reads os.toByteArray().
		output.close();
		input.close();
	}
	
	/**
	 * 查找前缀与字符在哈希表中对应的位置。
	 * @param hash_prefix
	 * @param hash_character
	 * @return
	 */
	private static short find_match(short hash_prefix, short hash_character){
		
		int index = 0;
		int offset = 0;


		// Example: character 97 and prefix 98 give 1552 XOR 98 = 1650; for 12 bits the result
		// stays below 4096, inside TABLE_SIZE.
		index = (hash_character << HASHING_SHIFT) ^  hash_prefix;
		if (index == 0){ 
			offset = 1;
		}
		else{
			// A probe step of zero would never advance, so index 0 uses a step of 1.
			offset = TABLE_SIZE - index;
		}
		
		while (true) {
			
			if (code_value[index] == -1){
				return ((short)index);
			}
			
			if (prefix_code[index] == hash_prefix && append_character[index] == hash_character) {
				return ((short) index);
			}
			
			
			// Steps backward by offset and wraps around at zero.
			index -= offset;
			if (index < 0){
				index += TABLE_SIZE;
			}
		} 
	}
	
	/**
	 * 输出编码。
	 * @param code
	 * @param output
	 * @throws IOException
	 */
	private static void output_code(short code , BufferedOutputStream output) throws IOException{
		// Example with 12 bits and an empty buffer: the code is shifted by 20 into the top 12
		// bits, one byte is written, and 4 bits remain.
		bit_buffer |= code << (32 - BITS - bit_count);

		bit_count += BITS;
		while (bit_count >= 8){
			//输出缓冲区的高8位。
			output.write(bit_buffer >>24);
			bit_buffer <<= 8;
			bit_count -= 8;
		}
	}
	
	private static void desCompession(InputStream is, OutputStream os) throws IOException{
		
		BufferedInputStream input = new BufferedInputStream(is);
		BufferedOutputStream output = new BufferedOutputStream(os);
	     short new_code;
	     short old_code;
	     short character;
	     
		
		bit_count = 0; 
		bit_buffer = 0; 
		int i = 0;
		int next_code = 256;
	     
	      // The first code is always a single byte, so it is written out directly.
	      old_code = input_code(input);
	      character = old_code; 
	      output.write(old_code);
	      
	      while ((new_code = input_code(input)) !=  MAX_VALUE){ 
	        string = new ArrayList<Short>();
	        decode_stack_count = 0;
	        // A code not yet in the dictionary is the previous string plus its own first
	        // character, so that character goes first and the previous code's chain follows.
	        if (new_code >= next_code){
	        	setListValue( decode_stack, decode_stack_count, character);
	        	string.add(character);
	          
	          decode_string(decode_stack_count+1, old_code);
	        }
	        else{
	          decode_string(decode_stack_count, new_code);
	        }
	        // string holds bytes last to first, so its final element is the first byte, which is
	        // reused for the next dictionary entry.
	        character = string.get(string.size()-1);
	        for(i= string.size()-1; i>=0; i--){
	        	output.write( string.get(i));
	        }
	    
	        if (next_code <= MAX_CODE){
	          prefix_code[next_code] = old_code;
	          append_character[next_code] = character;
	          next_code++;
	        }
	        old_code = new_code;
	      }
	      input.close();
	      output.close();
	}
	
	private static short input_code(BufferedInputStream bis) throws IOException{
		
		int return_value;

		// Tops the buffer up a byte at a time until more than 24 bits are loaded.
		while (bit_count <= 24){       
			bit_buffer |= (bis.read() & 0xFF) << (24 - bit_count);
			bit_count += 8;
		}
		// The arithmetic shift turns a top bit of 1 into a negative value, so adding MAX_VALUE+1
		// restores it; for 12 bits, -1 becomes 4095.
		return_value = bit_buffer >> (32 - BITS);
		if( return_value <0)
			return_value +=MAX_VALUE+1;
		bit_buffer <<= BITS;
		bit_count -= BITS;
		return ((short)return_value);
	}
	
	static List<Short> decode_stack = new ArrayList<Short>();
	static List<Short> string = new ArrayList<Short>();
	static int decode_stack_count = 0;

	/**
	 * A location at or past the end appends, and any other location is overwritten in place.
	 */
	private static void setListValue(List<Short> list, int location, Short value){
		if(location >= list.size())
			list.add(value);
		else
			list.set(location, value);
	}
	

	/**
	 * Follows the prefix chain from code down to a single byte, appending each appended character,
	 * so string ends with the string's first byte.
	 */
	private static void decode_string(int decode_stack_address, short code){
		  
		  int i=0;
		  decode_stack_count = decode_stack_address;
		  
		  while (code > 255){  
			  if (code >= append_character.length){
				  throw new IllegalArgumentException("Invalid code during code expansion.");
			  }
			  setListValue( decode_stack, decode_stack_count, append_character[code]);
			  decode_stack_count++;
			  
			  string.add(append_character[code]);
			  
			  code = prefix_code[code];
			  // A chain longer than MAX_CODE steps is treated as corrupt input.
			  if (i++>= MAX_CODE){
				  throw new IllegalArgumentException("Fatal error during code expansion.");
		    }
		  }
		  setListValue( decode_stack, decode_stack_count, code);
		  
		  string.add(code);
	}

	private static void setParam(int bits){
		CompessionUtil.BITS = bits;
		if(BITS <= 12){
			TABLE_SIZE = 5021;
		}else if (BITS == 13){
			TABLE_SIZE = 9029;
		}else{
			TABLE_SIZE = 18041;
		}
		
		// Reallocating discards any dictionary left over from the previous call.
		code_value = new short[TABLE_SIZE];
		prefix_code = new short[TABLE_SIZE];
		append_character = new short[TABLE_SIZE];
		
		MAX_VALUE = (1<<BITS) - 1;
		MAX_CODE = MAX_VALUE-1;
	}
}
