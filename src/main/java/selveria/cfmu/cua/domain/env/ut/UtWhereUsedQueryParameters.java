package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.UnitRole;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UtWhereUsedQueryParameters extends WhereUsedQueryParameters {
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "_env_ut_UtWhereUsedQueryParameters";

    private UnitRole[] _unitRoles;

    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * A delta identifies this object by the instance itself.
     */
    @Override
    public Object deltaId() { return this; }

    @Override
    public String typeId(Class<?> invokerClass) {
        // This class and its direct superclass both map to this type id; any other invoker defers
        // to the superclass.
        if (invokerClass == UtWhereUsedQueryParameters.class ||
            invokerClass == UtWhereUsedQueryParameters.class.getSuperclass()) return TYPE_ID;

        return super.typeId(invokerClass);
    }

    /**
     * Stores the given array itself, so later changes made by the caller show through.
     */
    public void setUnitRoles(UnitRole[] unitRoles) { this._unitRoles = unitRoles; }
    public UnitRole[] getUnitRoles() { return this._unitRoles; }

    /**
     * returns the hash code of the object
     *
     * @return the hash code of the object
     */
    @Override
    public int hashCode() {
        // Depends only on inherited state; unitRoles does not contribute.
        int code = super.hashCode();
        return code;
    }



    /**
     * returns a deep copy of the class
     *
     * @return a deep copy of the class
     */
    @Override
    public UtWhereUsedQueryParameters copy() {
        // Each call starts a new copy context for the IEM exchange model.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }


    /**
     * compares two UtWhereUsedQueryParameters objects
     *
     * @param o the object to compare with the current object
     * @param context equals context
     * @return true if the object is equal and can be substituted
     */
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context ) {
        boolean equals = this == o;
        if ( !equals ) {
            equals = super.deepEquals( o, context );
            // The superclass decides equality of inherited attributes; unitRoles is compared only
            // when o is also of this type, otherwise the superclass result stands.
            if ( equals == true && o instanceof UtWhereUsedQueryParameters ) {
                final UtWhereUsedQueryParameters that = (UtWhereUsedQueryParameters) o;
                equals = Engine.instance._unitRoles.deepEquals( _unitRoles, that._unitRoles, context );
            }
        }
        return equals;
    }

    /**
     * Validates the object
     *
     * @param context validate context
     * @param version the NM version under which the validation is performed
     * @return an error object with the details of the object
     */
    public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version ) {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored error rather than being
        // validated twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before its attributes are validated, so a cycle back to this object
            // reads the stored details instead of recursing again.
            context.setVisited(this);
            error = validateClass( context, version );
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the current class only
     *
     * @param context the validate context
     * @param version the NM version under which the validation is performed
     * @return a ClassTypeValidationError object with the details of the object
     */
    protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version ) {
        final ClassTypeValidationError superError = super.validateClass( context, version );
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        // This class adds no element errors and no error map of its own; only the superclass error
        // and attribute errors are merged.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add( typeId(), superError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }


    /**
     * Validates the attributes of this object
     *
     * @param context the validate context
     * @param version the NM version under which the validation is performed
     * @return a list of AttributeValidationError objects containing validate details for each attribute
     */
    private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version ) {
        final Engine engine = Engine.instance;
        List<AttributeValidationError> errors = null;
        // Keep the reassignment: the list returned by add replaces the null start.
        errors = (AttributeEngine.add( errors, engine._unitRoles.validate( _unitRoles, context, version ) ) );
        return errors;
    }


    /**
     * Copies the class
     *
     * @param context the copy context
     * @return a deep copy of this class
     */
    public UtWhereUsedQueryParameters deepCopy( final CopyContext context ) {
        final UtWhereUsedQueryParameters copy = new UtWhereUsedQueryParameters();
        deepCopyAttributes( copy, context );
        return copy;
    }


    /**
     * Copies attributes of the class
     *
     * @param copy the object where the attributes are to be copied to
     * @param context the copy context
     */
    protected void deepCopyAttributes( final UtWhereUsedQueryParameters copy, final CopyContext context ) {
        // Inherited attributes are copied first, and the same context is passed on to the
        // unitRoles copy.
        super.deepCopyAttributes( copy, context );
        final Engine engine = Engine.instance;
        copy._unitRoles = (UnitRole[]) engine._unitRoles.deepCopy( _unitRoles, context );
    }



    /**
     * diffs the current object to the provided one
     *
     * @param o the object to diff the current to
     * @param context diff context
     * @return null if same
     */
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta( final ModelObject o, final DeltaContext context ) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        // The visited check on the (this, o) pair stops endless recursion through cyclic object
        // graphs and reuses a delta already computed for the same pair.
        if ( context.wasVisited( identityPair ) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        } else {
            context.setVisited(identityPair);
            // A null other side yields a null delta with this side present (left false) and the
            // other absent (right true); no attributes are diffed.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( false );
                nullDelta.setRight( true );
                delta.setNullDelta( nullDelta );
            }
            else
            if ( !typeId().equals( o.typeId() ) ) {
                // Objects with different type ids are not compared attribute by attribute; the
                // delta holds only the two type ids.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else {
                // The cast relies on the type ids having matched; when no attribute differs the
                // list is null and the method returns null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (UtWhereUsedQueryParameters) o, context );
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only non-null deltas are stored, so a revisited pair with no differences reads back
            // null, the same answer a fresh comparison gives.
            if (delta != null) context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    /**
     * Diffs list of attributes
     *
     * @return a list of AttributeDelta objects with the details of the differences
     */
    protected List<AttributeDelta> deltaAttributes( final UtWhereUsedQueryParameters that, final DeltaContext context ) {
        final Engine engine = Engine.instance;
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
        // Without a delta policy for this type every attribute is diffed with the default
        // algorithm; with one, unitRoles is diffed only if the policy lists it, using the policy's
        // algorithm, and is skipped otherwise.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );
        if ( classPolicy == null ) deltas = AttributeEngine.add( deltas, engine._unitRoles.delta( this._unitRoles, that._unitRoles, context ) );
        else {
            if ( classPolicy.containsAttribute( UtWhereUsedQueryParameters.Attributes.unitRoles ) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( UtWhereUsedQueryParameters.Attributes.unitRoles );
                deltas = AttributeEngine.add( deltas, engine._unitRoles.delta( this._unitRoles, that._unitRoles, algorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * enumeration with all attributes
     */
    public static enum Attributes implements Versioned {

        /**
         * Lists the inherited attributes referencePeriod and objectTypes as well as this class's
         * own unitRoles; each is supported by every version.
         */
        referencePeriod,

        objectTypes,

        unitRoles;

        /**
         * Checks if this attribute is supported in a specific version.
         *
         * @param version
         *            the version to check against
         * @return true or false, depending on the version
         */
        public boolean isSupportedBy( final NMVersion version ) { return true; }
    }


    /**
     * Checks if this class is supported in a specific version.
     *
     * @param version
     *            the version to check against
     * @return true or false, depending on the version
     */
    @Override
    public boolean isSupportedBy( final NMVersion version ) { return true; }

    public static class Engine extends WhereUsedQueryParameters.Engine {

        /**
         * Shared engine for this type, built as neither abstract nor final; the attribute engines
         * read through it are set in initialise.
         */
        public static final UtWhereUsedQueryParameters.Engine instance = new UtWhereUsedQueryParameters.Engine(UtWhereUsedQueryParameters.class, false, false);
        public AttributeEngine<UtWhereUsedQueryParameters.Attributes> _unitRoles;

        /**
         * @param type the type that this engine is representing
         * @param isAbstract if the class is abstract
         * @param isFinal if the class is final
         */
        protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal) { super( type, isAbstract, isFinal ); }

        /**
         * {@inheritDoc}
         */
        protected void initialise() {
            super.initialise();
            final HashSet<ValidationContext> affectingContexts = (new HashSet<ValidationContext>());
            // unitRoles is an array whose elements are UnitRole enum values handled by the
            // UnitRole engine.
            final TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new EnumTypeEngine( UnitRole.Engine.instance ) );
            // Both contextual maps and the affecting contexts stay empty, so the default engine
            // and optionality apply in every validation context.
            final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _unitRoles = new AttributeEngine<UtWhereUsedQueryParameters.Attributes>( UtWhereUsedQueryParameters.Attributes.unitRoles, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }

        /**
         * {@inheritDoc}
         */
        public UtWhereUsedQueryParameters create() { return new UtWhereUsedQueryParameters(); }
    }
}
