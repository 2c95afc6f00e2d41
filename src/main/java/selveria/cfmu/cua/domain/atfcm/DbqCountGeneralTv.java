package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Adds no attributes of its own, so equality, copy, validation and delta all reduce to the
 * AbstractDbqCountGeneral values plus this type id.
 */
public class DbqCountGeneralTv
        extends AbstractDbqCountGeneral {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_DbqCountGeneralTv";


    @Override
    public String typeId () {
        return TYPE_ID;
    }

    @Override
    public Object deltaId () {
        return this;
    }

    @Override
    public String typeId ( Class<?> invokerClass ) {
        // Returns this TYPE_ID when asked by this class or by its direct superclass; any other
        // invoker class is resolved by the superclass.
        return ( ( invokerClass==DbqCountGeneralTv.class ) ||                // Retrieve type id from typedef when self
               ( invokerClass==DbqCountGeneralTv.class.getSuperclass() ) ) ? // Retrieve type id from typedef when super
               TYPE_ID : super.typeId(invokerClass);                  // Retrieve type id from this object class
    }


    /**
     * Only super values feed the hash, which matches deepEquals adding no fields at this level.
     */
    @Override
    public int hashCode () {
        // Get hash code for super values
        int code = super.hashCode();

        return code;
        }


    @Override
    public DbqCountGeneralTv copy () {
        // Get a deep copy for super
        // Get a deep copy for DbqCountGeneralTv typed values
        return deepCopy ( new CopyContext( ExchangeModelType.IEM ) );
        }


    /**
     * True for the same instance; otherwise super values must be equal and o must also be a
     * DbqCountGeneralTv, so a plain superclass instance with equal values is not equal.
     */
    @Override
    public boolean deepEquals ( ComplexModelObject o,
                                EqualsContext      context ) {
        // Check for same instance without equality attributes
        boolean equals = ( this == o );

        // Check for other DbqCountGeneralTv instance with equal super values
        if ( ! equals && super.deepEquals ( o, context ) && ( o instanceof DbqCountGeneralTv ) ) {
            equals = true;
            }
        return equals;
        }



   
    @Override
    public ClassTypeValidationError validate ( final ValidateContext  context,
                                               final NMVersion        version ) {
        // Results are cached per object in the context, so each object in one validation run is
        // validated once.
        ClassTypeValidationError error = null;

        // Check if this object has been already visisted by validator
        if ( context.wasVisited ( this ) ) {
            // Use information of visited
            error = (ClassTypeValidationError) context.getVisitedDetails ( this );
            }
        else
        {
            // Validate this object against the given version, get validation error
            context.setVisited ( this );
            // The object is marked visited before validating, so a cycle that leads back here
            // stops at the visited check instead of recursing.
            error = validateClass ( context, version );
            context.setVisitedDetails ( this, error );
            }

        return error;
        }


    @Override
    protected ClassTypeValidationError validateClass ( final ValidateContext  context,
                                                              final NMVersion        version ) {
        // Validate super and add error
        ClassTypeValidationError error = super.validateClass ( context, version );


        // Always null here, since this class declares no attributes to check.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combine all errors
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
        }


    /**
     * No attributes at this level, so the result is always null.
     */
    private static List<AttributeValidationError> validateAttributes ( final ValidateContext context, final NMVersion version )  {
        List<AttributeValidationError> errors = null;

        return errors;
        }


    @Override
    public DbqCountGeneralTv deepCopy ( CopyContext context ) {
        // Create copy
        DbqCountGeneralTv copy = new DbqCountGeneralTv();

        // Copy all attributes
        deepCopyAttributes ( copy, context );

        // Return copy
        return copy;
        }


    /**
     * Only super attributes exist, so the copy carries exactly the inherited state.
     */
    protected void deepCopyAttributes ( DbqCountGeneralTv copy, CopyContext context ) {
        // Copy all super attributes
        super.deepCopyAttributes( copy, context );
        }


    /**
     * The result is null when both sides match: no null difference, no type difference, and no
     * attribute deltas.
     */
    @Override
    public ClassTypeDelta delta ( final ModelObject  o,
                                  final DeltaContext context ) {
        ClassTypeDelta delta = null;

        // Check if this was visited by delta algorithm
        IdentityPair<ModelObject> identityPair
                = new IdentityPair<ModelObject>( this, o );

        // Deltas are cached per identity pair of left and right objects, not per value.
        if ( context.wasVisited ( identityPair ) ) {
           // Use information of visited
           delta = (ClassTypeDelta) context.getVisitedDetails ( identityPair );
           }
        else
        {
            // Save visited information before algorithm run
            context.setVisited ( identityPair );

            // A null right side gives a delta holding only the null flag (left false, right true).
            if ( o == null ) {            // Make null type instance delta (with additional class information)
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft ( false );
                nullDelta.setRight ( true );
                delta.setNullDelta ( nullDelta );
                }

            else if ( ! typeId().equals( o.typeId() ) ) {
                // Make type delta between attributes
                delta = new ClassTypeDelta();

                // Different type ids give a delta holding only the two ids; attributes are not
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta( typeIdDelta );
                }
            else {
                // Snapshot delta algorithm for attributes
                List<AttributeDelta> attributeDeltaList
                    = deltaAttributes( (DbqCountGeneralTv) o, context );

                // A null list means no attribute differences, so no delta object is built.
                if ( attributeDeltaList != null ) {
                    // Make instance delta because something was detected
                    delta = new ClassTypeDelta();
                    delta.setTypeId ( typeId() );

                    // Store the attribute deltas in snapshot
                    AttributeDelta[] attributeDeltas
                        = new AttributeDelta[ attributeDeltaList.size() ];

                    attributeDeltaList.toArray ( attributeDeltas );
                    delta.setAttributeDeltas ( attributeDeltas );
                    }
                }

            // Save visited information after algorithm run
            if ( delta != null ) {
                // Only non-null deltas are stored, so a repeat call for an equal pair returns null
                // through the same path.
                context.setVisitedDetails ( identityPair, delta );
                }
            }

        return delta;
        }


    protected List<AttributeDelta> deltaAttributes ( DbqCountGeneralTv that,
                                                     DeltaContext      context ) {
        // Delta based on super values
        List<AttributeDelta> deltas = super.deltaAttributes ( that, context );

        return deltas;
        }




    public static class Engine extends AbstractDbqCountGeneral.Engine
    {
        /**
         * Shared engine for this concrete, non-final type; create() supplies empty instances.
         */
        public static final DbqCountGeneralTv.Engine instance = new DbqCountGeneralTv.Engine( DbqCountGeneralTv.class, false, false );


        protected Engine ( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super ( type, isAbstract, isFinal );
            }

        @Override
        protected void initialise() {
            // Initialise super
            super.initialise();
            }

        @Override
        public DbqCountGeneralTv create() { return new DbqCountGeneralTv(); }
    }

    public enum Attributes implements Versioned {
        delegate;
        @Override
        public boolean isSupportedBy ( NMVersion version ) { return true; }
    }

    @Override
    public boolean isSupportedBy( NMVersion version ) { return true; }
}
