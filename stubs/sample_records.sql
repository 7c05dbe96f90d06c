CREATE TABLE Product (id INT PRIMARY KEY, name VARCHAR(50), price DECIMAL(10, 2));
INSERT INTO Product VALUES (1, 'pear', 3.50), (2, 'apple', 1.20), (3, 'fig', 2.80), (4, 'banana', 4.10);
