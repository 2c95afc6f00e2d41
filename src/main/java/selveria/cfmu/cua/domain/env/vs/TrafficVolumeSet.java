package selveria.cfmu.cua.domain.env.vs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeSet extends EnvObject {
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "_env_vs_TrafficVolumeSet";

    private TrafficVolumeSetState[] _states;

    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * Deltas identify this object by the instance itself.
     */
    @Override
    public Object deltaId() { return this; }

    @Override
    public String typeId(Class<?> invokerClass) {
        // This class and its direct superclass both resolve to this type id; other invokers are
        // passed to the superclass.
        if (invokerClass == TrafficVolumeSet.class ||
            invokerClass == TrafficVolumeSet.class.getSuperclass()) return TYPE_ID;

        return super.typeId(invokerClass);
    }

    /**
     * Keeps a reference to the caller's array, so changes made to it afterwards are visible here.
     */
    public void setStates(TrafficVolumeSetState[] states) { this._states = states; }
    public TrafficVolumeSetState[] getStates() { return this._states; }

    /**
     * returns the hash code of the object
     *
     * @return the hash code of the object
     */
    @Override
    public int hashCode() {
        // Only inherited state feeds the hash; states is not included.
        int code = super.hashCode();
        return code;
    }



    /**
     * returns a deep copy of the class
     *
     * @return a deep copy of the class
     */
    @Override
    public TrafficVolumeSet copy() {
        // Every call creates its own copy context for the IEM exchange model.
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
    }


    /**
     * compares two TrafficVolumeSet objects
     *
     * @param o the object to compare with the current object
     * @param context equals context
     * @return true if the object is equal and can be substituted
     */
    public boolean deepEquals( final ComplexModelObject o, final EqualsContext context ) {
        boolean equals = this == o;
        if ( !equals ) {
            equals = super.deepEquals( o, context );
            // Inherited attributes are judged by the superclass; states is compared only when o is
            // also a TrafficVolumeSet, otherwise the superclass result is returned.
            if ( equals == true && o instanceof TrafficVolumeSet ) {
                final TrafficVolumeSet that = (TrafficVolumeSet) o;
                equals = Engine.instance._states.deepEquals( _states, that._states, context );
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
        // An object already seen in this context returns its stored error and is not validated
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validation so that a path leading back to this object returns
            // the stored details rather than recursing.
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
        // No element errors or error map are added at this level; the result merges the superclass
        // error with attribute errors.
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
        // The list returned by add replaces the null starting value, so the assignment must stay.
        errors = (AttributeEngine.add( errors, engine._states.validate( _states, context, version ) ) );
        return errors;
    }


    /**
     * Copies the class
     *
     * @param context the copy context
     * @return a deep copy of this class
     */
    public TrafficVolumeSet deepCopy( final CopyContext context ) {
        final TrafficVolumeSet copy = new TrafficVolumeSet();
        deepCopyAttributes( copy, context );
        return copy;
    }


    /**
     * Copies attributes of the class
     *
     * @param copy the object where the attributes are to be copied to
     * @param context the copy context
     */
    protected void deepCopyAttributes( final TrafficVolumeSet copy, final CopyContext context ) {
        // Inherited attributes are copied before states, with the same copy context handed to
        // both.
        super.deepCopyAttributes( copy, context );
        final Engine engine = Engine.instance;
        copy._states = (TrafficVolumeSetState[]) engine._states.deepCopy( _states, context );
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
        // Looking up the (this, o) pair first ends recursion through cyclic graphs and reuses a
        // delta already worked out for that pair.
        if ( context.wasVisited( identityPair ) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
        } else {
            context.setVisited(identityPair);
            // A missing other side gives a null delta marking this side present (left false) and
            // the other absent (right true); attributes are not diffed.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( false );
                nullDelta.setRight( true );
                delta.setNullDelta( nullDelta );
            }
            else
            if ( !typeId().equals( o.typeId() ) ) {
                // When type ids differ only the two ids are recorded; no attribute comparison is
                // attempted.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else {
                // The cast depends on the type ids matching; a null list means no attribute
                // differs, and the method then returns null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes( (TrafficVolumeSet) o, context );
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }
            // Only a non-null delta is stored; a revisited pair without differences reads back
            // null, matching what a fresh run returns.
            if (delta != null) context.setVisitedDetails( identityPair, delta );
        }
        return delta;
    }

    /**
     * Diffs list of attributes
     *
     * @return a list of AttributeDelta objects with the details of the differences
     */
    protected List<AttributeDelta> deltaAttributes( final TrafficVolumeSet that, final DeltaContext context ) {
        final Engine engine = Engine.instance;
        List<AttributeDelta> deltas = super.deltaAttributes( that, context );
        // With no delta policy for this type all attributes are diffed by default; with a policy,
        // states is diffed only if the policy names it, using the algorithm it gives, and is left
        // out otherwise.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );
        if ( classPolicy == null ) deltas = AttributeEngine.add( deltas, engine._states.delta( this._states, that._states, context ) );
        else {
            if ( classPolicy.containsAttribute( TrafficVolumeSet.Attributes.states ) ) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( TrafficVolumeSet.Attributes.states );
                deltas = AttributeEngine.add( deltas, engine._states.delta( this._states, that._states, algorithm, context ) );
            }
        }
        return deltas;
    }

    /**
     * enumeration with all attributes
     */
    public static enum Attributes implements Versioned {

        /**
         * Covers the inherited uuid, uid and bid as well as states; all are supported in every
         * version.
         */
        uuid,

        uid,

        bid,

        states;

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

    public static class Engine extends EnvObject.Engine {

        /**
         * Single engine for this type, created as neither abstract nor final; its attribute
         * engines are filled in by initialise.
         */
        public static final TrafficVolumeSet.Engine instance = new TrafficVolumeSet.Engine(TrafficVolumeSet.class, false, false);
        public AttributeEngine<TrafficVolumeSet.Attributes> _states;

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
            // states is an array of TrafficVolumeSetState objects, each handled through the
            // TrafficVolumeSetState engine.
            final TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( TrafficVolumeSetState.Engine.instance ) );
            // The contextual maps and affecting contexts are left empty, so the default engine and
            // optionality hold in every validation context.
            final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _states = new AttributeEngine<TrafficVolumeSet.Attributes>( TrafficVolumeSet.Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
        }

        /**
         * {@inheritDoc}
         */
        public TrafficVolumeSet create() { return new TrafficVolumeSet(); }
    }
}
