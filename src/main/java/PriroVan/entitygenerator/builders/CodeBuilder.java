package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.metadata.entities.Entity;

/**
 * The Builder interface defines a Builder for a E/R Model entity.
 */
public interface CodeBuilder {

    /**
     * The method that has to be implemented for code generation by a CodeBuilder
     * @param entity The Entity to generate code for
     * @return The generated String
     */
    public String generateCode(Entity entity) throws BuilderException;
}
