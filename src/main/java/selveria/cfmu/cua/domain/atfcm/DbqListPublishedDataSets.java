/*
 * Defines a query type with no attributes of its own, so every model-engine operation either
 * defers to Query or gives a fixed result. Copy, equality, validation and delta follow one
 * pattern: the superclass step runs first, then this type's own check is added. Validation and
 * delta remember each object or object pair in the passed context, so an object reached twice in a
 * graph, or through a cycle, is processed once. The nested Engine singleton describes the type and
 * creates blank instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqListPublishedDataSets
    extends Query {

    /**
     * Constant identifier that delta() compares with the other object's typeId() to choose between
     * a type id delta and an attribute diff.
     */
    public String typeId() { return TYPE_ID; }

    private static final long serialVersionUID = 1L;

    /** Type identifier. */
    public static final String TYPE_ID = "_atfcm_DbqListPublishedDataSets";
    

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }

    public String typeId( Class<?> invokerClass ) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass:
        // invokerClass == Query.class gives TYPE_ID, while any other class is resolved by Query's
        // own typeId(Class).
        return ( invokerClass == DbqListPublishedDataSets.class || invokerClass == DbqListPublishedDataSets.class.getSuperclass() )
            ? TYPE_ID
            : super.typeId( invokerClass );
    }

    // ================================================================================
    // Common operations
    //

    public int hashCode() {
        // No attributes are declared here, so the hash is exactly the superclass hash.
        int code = super.hashCode();
        return code;
    }

    public DbqListPublishedDataSets copy() {
        // Each call builds its own CopyContext for the IEM exchange model.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
        // Identical references are equal at once; otherwise the superclass comparison must pass
        // and o must also be an instance of this class, as there are no local attributes to
        // compare.
        boolean equals = ( this == o );

        if( !equals && super.deepEquals( o, context ) ) {
            // True if attributes equals
            if( ( o instanceof DbqListPublishedDataSets ) ) { equals = true; }
        }
        return equals;
    }

    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;

        // An object already visited in this context, including one reached again during its own
        // validation, gets the stored result instead of being validated again.
        if( context.wasVisited( this ) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails( this );
        } else {
            // Marked visited before validating, so a cycle leading back to this object stops here
            // rather than recursing.
            context.setVisited( this );
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        return error;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = super.validateClass( context, version );

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the superclass error and this class's attribute errors under this type id;
        // element and named validation errors are never produced here and go in as null.
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    /**
     * Always returns null, because the class has no attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public DbqListPublishedDataSets deepCopy( CopyContext context ) {
        DbqListPublishedDataSets copy = new DbqListPublishedDataSets();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( DbqListPublishedDataSets copy, CopyContext context ) {
    }

    /**
     * Returns null when no difference is found. A null o gives a null delta with left FALSE and
     * right TRUE; a different typeId gives a delta holding both ids; the same type gives the
     * attribute deltas, or null when deltaAttributes reports none.
     */
    public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
        ClassTypeDelta delta = null;
        // Results are keyed by the pair of objects, so meeting the same comparison again in a
        // graph reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        if( context.wasVisited( identityPair ) ) {
            delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
        } else {
            context.setVisited( identityPair );
            if( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE );
                nullDelta.setRight( Boolean.TRUE );
                delta.setNullDelta( nullDelta );
            } else {
                if( !typeId().equals( o.typeId() ) ) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft( typeId() );
                    typeIdDelta.setRight( o.typeId() );
                    delta.setTypeIdDelta( typeIdDelta );
                } else {
                    // The cast relies on equal type ids meaning o is of this class.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes( (DbqListPublishedDataSets)o, context );
                    if( attributeDeltaList != null ) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId( typeId() );
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray( attributeDeltas );
                        delta.setAttributeDeltas( attributeDeltas );
                    }
                }            
            }
            // Only a non-null delta is stored as details; a pair with no difference is still
            // marked visited.
            if( delta != null ) context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes( DbqListPublishedDataSets that, DeltaContext context ) {
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
        return deltas;
    }

    public boolean isSupportedBy( NMVersion version ) {
        // Every NMVersion supports this type.
        return true;
    }

    // ========================================================================
    // Engine
    // 

    public static class Engine
        extends Query.Engine {

        /**
         * Singleton engine for this concrete, non-final class.
         */
        public static final Engine instance = new Engine( DbqListPublishedDataSets.class, false, false );

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super( type, isAbstract, isFinal );
        }

        protected void initialise() {
            super.initialise();
        }

        public DbqListPublishedDataSets create() {
            return new DbqListPublishedDataSets();
        }
    }
}
