-- Statements of the portal schema that need the superuser (loaded into database portal before schema.sql).
-- SQL Server "bit" flags are boolean columns here; the given SQL writes 1/0 into them, so integer ->
-- boolean becomes an assignment cast (INSERT ... VALUES (1), UPDATE ... SET flag = 0, bound int parameters),
-- and boolean -> integer as well for the integer-mapped flag columns the given SQL sets from booleans.
UPDATE pg_cast SET castcontext = 'a'
 WHERE castsource = 'integer'::regtype AND casttarget = 'boolean'::regtype;
UPDATE pg_cast SET castcontext = 'a'
 WHERE castsource = 'boolean'::regtype AND casttarget = 'integer'::regtype;
-- smallint <-> boolean have no built-in casts.
CREATE FUNCTION public.smallint_to_bool(smallint) RETURNS boolean LANGUAGE sql IMMUTABLE STRICT AS 'SELECT $1 <> 0';
CREATE FUNCTION public.bool_to_smallint(boolean) RETURNS smallint LANGUAGE sql IMMUTABLE STRICT AS 'SELECT CASE WHEN $1 THEN 1::smallint ELSE 0::smallint END';
CREATE CAST (smallint AS boolean) WITH FUNCTION public.smallint_to_bool(smallint) AS ASSIGNMENT;
CREATE CAST (boolean AS smallint) WITH FUNCTION public.bool_to_smallint(boolean) AS ASSIGNMENT;
