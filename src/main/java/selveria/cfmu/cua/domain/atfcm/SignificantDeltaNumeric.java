/*
 * Holds two int values and a StatusYesNo flag as an exchange-model class, and provides equality,
 * validation, deep copy and delta comparison for them. Each int has its own null flag, which
 * starts true, so a value counts as present only after its setter runs. Every operation goes
 * through the per-attribute engines held by the shared Engine.instance, which Engine.initialise
 * builds: a FlightCountEngine typedef for both ints and the StatusYesNo enum engine for the flag.
 * The ints are handed to those engines together with their flags, or as null when unset.
 * Validation and delta both record visited objects in their context, so a repeated or cyclic visit
 * reuses the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
* SignificantDeltaNumeric class.
*/

public class SignificantDeltaNumeric implements ModelClass {

    /**
	 * Field serialVersionUID is a <code>long</code>.
	 */
	private static final long serialVersionUID = 1L;
	/**
     * Constant TYPE_ID with value "_atfcm_SignificantDeltaNumeric".
     *
     */
    public static final String TYPE_ID = "_atfcm_SignificantDeltaNumeric";

    /**
     * Field _before.
     *
     */
    private int _before;

    /**
     * Field _beforeNull.
     */
    private boolean _beforeNull = true;

    /**
     * Field _after.
     *
     */
    private int _after;

    /**
     * Field _afterNull.
     */
    private boolean _afterNull = true;

    /**
     * Field _significantChange.
     */
    private StatusYesNo _significantChange;


    /**
     * Gets the typeId attribute of the SignificantDeltaNumeric
     * object.
     *
     * @return The typeId
     */
    public String typeId()
    {
        // The same constant is returned for every instance, and delta compares it with the other
        // object's typeId to decide whether the attributes can be compared at all.
        return TYPE_ID;
    }

    /**
     * @see ModelClass#deltaId()
     */
    public Object deltaId()
    {
        // Returns the instance itself as its delta identity rather than a key built from its
        // fields.
        return this;
    }

    /**
     * The invoker class is ignored, so the result is always TYPE_ID.
     */
    public String typeId(java.lang.Class<?> invokerClass)
    {
        return this.typeId();
    }

    /**
     * Sets the value of field 'before'.
     *
     * @param _before the value of field '_before'.
     */
    public void setBefore(int _before)
    {
        // The value and the cleared null flag must change together, because getBefore, validation,
        // copy and delta all consult the flag rather than the int.
        this._before = _before;
        this._beforeNull = false;
    }

    /**
     * Returns the value of field 'before'.
     *
     * @return int value of field '_before'.
     */
    public int getBefore()
    {
        // Until setBefore runs, _beforeNull keeps its initial true, so reading a fresh instance
        // throws instead of returning the int default of 0.
        if(_beforeNull) {
        	throw new UndefinedPrimitiveFieldException("before");
        }
        return this._before;
    }

    /**
     * Sets field before to null.
     */
    public void setBeforeNull() {
        // Only the flag changes: the old int stays in _before, but getBefore now throws and
        // deltaAttributes treats the value as null.
        this._beforeNull = true;
    }

    /**
     * check if field before is set to null.
     *
     * @return boolean true if field before is set to null.
     */
    public boolean isBeforeNull() {
        return this._beforeNull;
    }

    /**
     * Sets the value of field 'after'.
     *
     * @param _after the value of field '_after'.
     */
    public void setAfter(int _after)
    {
        // As with setBefore, the value and the cleared flag are written together.
        this._after = _after;
        this._afterNull = false;
    }

    /**
     * Returns the value of field 'after'.
     *
     * @return int value of field '_after'.
     */
    public int getAfter()
    {
        if(_afterNull) {
        	throw new UndefinedPrimitiveFieldException("after");
        }
        return this._after;
    }

    /**
     * Sets field after to null.
     */
    public void setAfterNull() {
        // The previous value remains in _after but is hidden behind the flag.
        this._afterNull = true;
    }

    /**
     * check if field after is set to null.
     *
     * @return boolean true if field after is set to null.
     */
    public boolean isAfterNull() {
        return this._afterNull;
    }

    /**
     * Sets the value of field 'significantChange'.
     *
     * @param _significantChange the value of field
     * 'significantChange'.
     */
    public void setSignificantChange(StatusYesNo _significantChange)
    {
        // This reference field has no separate flag, so a stored null is itself what marks it
        // unset.
        this._significantChange = _significantChange;
    }

    /**
     * Returns the value of field 'significantChange'.
     *
     * @return StatusYesNo value of field 'significantChange'.
     */
    public StatusYesNo getSignificantChange()
    {
        return this._significantChange;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with the field-by-field
        // equals whatever the field values are.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals( Object o ) {
        // null and any object that is not a ComplexModelObject give false; otherwise the result
        // comes from deepEquals in the IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals( (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM) );
        } else {
            return false;
        }
    }

     /**
      * The version used by the validate overloads that take no explicit version.
      */
     private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int [] { 24, 0, 0 } );

    /**
     * Validate method of the SignificantDeltaNumeric class in
     * default context.
     *
     * @see ModelClass#validate(String)
     */
    @Override
    public final ClassTypeValidationError validate(java.lang.String role) {
        // Chains to validate(role, CURRENT_VERSION), which builds a default IEM ValidateContext
        // and ends in validate(context, version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Uses the same default version but keeps the caller's context and the visited state it
        // already holds.
        return validate( context, CURRENT_VERSION);
    }

    /**
     *
     * @see ModelObject#delta(ModelObject)
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Each call gets a new IEM DeltaContext, so there is no shared visited state between
        // separate top-level comparisons.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SignificantDeltaNumeric copy() {
		// Delegates to deepCopy with a new IEM CopyContext.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
        // The same instance is equal at once; otherwise only another SignificantDeltaNumeric can
        // match.
        boolean equals = this == o;
        if (!equals && o instanceof SignificantDeltaNumeric) {
            SignificantDeltaNumeric that = (SignificantDeltaNumeric) o;

            // Each int is passed with its null flag so the attribute engine can tell an unset
            // value from a set 0. && stops at the first attribute that differs, in the order
            // before, after, significantChange.
            equals =
            Engine.instance._before.deepEquals(_before, _beforeNull, that._before, that._beforeNull, context) &&
            Engine.instance._after.deepEquals(_after, _afterNull, that._after, that._afterNull, context) &&
            Engine.instance._significantChange.deepEquals( _significantChange, that._significantChange, context);
        }

        return equals;
    }

     /**
      * Names the three attributes for the attribute engines and the delta policies, and every
      * constant reports support for every version.
      */
     public enum Attributes implements Versioned {
         before, after, significantChange;

         public boolean isSupportedBy( NMVersion version ) {
             return true;
         }
     }

     /**
      * Returns true for any version, so validateClass records no unsupported-version error for
      * this class.
      */
     public boolean isSupportedBy( NMVersion version ) {

         return true;
     }


    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here reads the stored details instead of recursing. After validation the result,
        // which may be null, is stored for later lookups.
        if( context.wasVisited(this) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate method of a SignificantDeltaNumeric class instance.
     *
     * @return null if no error occurs or <code>ClassTypeValidationError</code> object otherwise.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // An unsupported version starts the error object with version.format(3), and the attribute
        // errors are still collected after it.
        if( !isSupportedBy( version ) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3) );
        }

        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element or keyed validation errors, so both are passed as null to
        // ClassTypeEngine.add.
        String[] emElementErrorsStr = null;

        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the class-level error, the attribute errors and the null
        // element lists under this typeId into one result, which is null when nothing failed.
        return ClassTypeEngine.add( typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {
        // The list starts as null and AttributeEngine.add returns the list to keep, so every call
        // must be reassigned; errors are gathered in the order before, after, significantChange.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._before.validate(_before, _beforeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._after.validate(_after, _afterNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._significantChange.validate( _significantChange, context, version));

        return errors;
    }

    @Override
    public SignificantDeltaNumeric deepCopy(CopyContext context) {
    	// A fresh instance starts with both null flags true, and deepCopyAttributes then
    	// overwrites every field.
    	SignificantDeltaNumeric copy = new SignificantDeltaNumeric();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SignificantDeltaNumeric copy, CopyContext context){

    	// The ints and their flags are copied as raw pairs, so an unset value also carries its
    	// hidden int. Only significantChange goes through its attribute engine's deepCopy and is
    	// cast back to StatusYesNo.
    	copy._before = _before;
    	copy._beforeNull = _beforeNull;
    	copy._after = _after;
    	copy._afterNull = _afterNull;
    	copy._significantChange = (StatusYesNo) Engine.instance._significantChange.deepCopy(_significantChange, context);
    }

    /**
     *
     * @see ModelObject#delta(ModelObject, DeltaContext)
     */
    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;

        // Visited state is keyed on the ordered pair of this and o, so a repeated or cyclic
        // comparison of the same pair reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
		    this,
		    o
		);

        if ( context.wasVisited(identityPair) ) {
        	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);

        	// A null other side is reported only as a null delta with left FALSE and right TRUE,
        	// meaning this side is present and the other is null.
        	if ( o == null )
        	{
        		delta = new ClassTypeDelta();
        		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        		nullDelta.setLeft(Boolean.FALSE);
        		nullDelta.setRight(Boolean.TRUE);
        		delta.setNullDelta(nullDelta);
        	}
        	else if ( !typeId().equals(o.typeId()) )
        	{
        		// A different typeId ends the comparison: only the two type ids are reported, and
        		// no attributes are compared.
        		delta = new ClassTypeDelta();
        		StringTypeDelta typeIdDelta = new StringTypeDelta();
        		typeIdDelta.setLeft(typeId());
        		typeIdDelta.setRight(o.typeId());
        		delta.setTypeIdDelta(typeIdDelta);
        	}
        	else
        	{
        		// Reached only when o.typeId() equals this class's TYPE_ID.
        		List<AttributeDelta> attributeDeltaList = this.deltaAttributes((SignificantDeltaNumeric)o, context);

        		// A null list means no attribute differed, so delta stays null and the method
        		// returns null for equal objects.
        		if (attributeDeltaList != null ) {
        			delta = new ClassTypeDelta();
        			delta.setTypeId(typeId());
        			AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        			attributeDeltaList.toArray(attributeDeltas);
        			delta.setAttributeDeltas(attributeDeltas);
        		}
        	}

 			// Only a non-null delta is stored; for an equal pair the pair is marked visited but no
 			// details are recorded.
 			if ( delta != null ) {
			    context.setVisitedDetails(identityPair, delta);
	        }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SignificantDeltaNumeric that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;

        // A class policy registered under TYPE_ID decides which attributes are compared and with
        // which algorithm; without one, all three are compared with the engines' default delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(SignificantDeltaNumeric.TYPE_ID);

        if ( classPolicy == null ) {
        	// An unset int is passed as null and a set one is boxed. For example, before set to 12
        	// on this side and unset on the other becomes delta(12, null, context).
        	deltas = AttributeEngine.<Attributes, Object, AttributeDelta, ModelObject, DeltaContext>add( deltas,
            Engine.instance._before.delta( this._beforeNull ? null : _before,
                                                    that._beforeNull ? null : that._before,
                                                    context ) );

        	deltas = AttributeEngine.<Attributes, Object, AttributeDelta, ModelObject, DeltaContext>add( deltas,
            Engine.instance._after.delta( this._afterNull ? null : _after,
                                                    that._afterNull ? null : that._after,
                                                    context ) );

        	deltas = AttributeEngine.<Attributes, Object, AttributeDelta, ModelObject, DeltaContext>add( deltas,
            Engine.instance._significantChange.delta( _significantChange, that._significantChange, context  ) );

        } else {

        	// Under a policy, any attribute the policy does not contain is skipped entirely and
        	// contributes no delta.
        	if (classPolicy.containsAttribute(Attributes.before)) {

        		 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.before);
        		 deltas = AttributeEngine.<Attributes, Object, AttributeDelta, ModelObject, DeltaContext>add( deltas,
        		 Engine.instance._before.delta( this._beforeNull ? null : _before,
        		                                         that._beforeNull ? null : that._before,
        		                                         algorithm, context  ) );
        	}

        	if (classPolicy.containsAttribute(Attributes.after)) {

        		 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.after);
        		 deltas = AttributeEngine.<Attributes, Object, AttributeDelta, ModelObject, DeltaContext>add( deltas,
        		 Engine.instance._after.delta( this._afterNull ? null : _after,
        		                                         that._afterNull ? null : that._after,
        		                                         algorithm, context  ) );
        	}

        	if (classPolicy.containsAttribute(Attributes.significantChange)) {

        		 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.significantChange);
        		 deltas = AttributeEngine.<Attributes, Object, AttributeDelta, ModelObject, DeltaContext>add( deltas,
        		 Engine.instance._significantChange.delta( _significantChange,
        		                                                     that._significantChange,
        		                                                     algorithm, context  ) );
        	}

        }

        return deltas;
    }

    /**
     * A singleton holding one AttributeEngine per attribute, which all of the instance methods
     * above reach through Engine.instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created as neither abstract nor final. The three public attribute fields stay null until
         * initialise assigns them.
         */
        public static final Engine instance = new Engine(SignificantDeltaNumeric.class, false, false);

        public AttributeEngine<Attributes> _before;
        public AttributeEngine<Attributes> _after;
        public AttributeEngine<Attributes> _significantChange;


        protected Engine(final java.lang.Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
        	super.initialise();

            // One empty set of affecting contexts is shared by all three attribute engines.
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // before and after each get their own TypedefTypeEngine over FlightCountEngine. Their
            // contextual engine and optionality maps are empty, so no context-specific engine or
            // presence is registered.
            final TypeEngine defaultEngine1 = new TypedefTypeEngine(FlightCountEngine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _before = new AttributeEngine<Attributes>(Attributes.before, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            final TypeEngine defaultEngine2 = new TypedefTypeEngine(FlightCountEngine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _after = new AttributeEngine<Attributes>(Attributes.after, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            // significantChange is handled by the StatusYesNo enum engine instead of a typedef.
            final TypeEngine defaultEngine3 = new EnumTypeEngine(StatusYesNo.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _significantChange = new AttributeEngine<Attributes>(Attributes.significantChange, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

        }

        @Override
        public SignificantDeltaNumeric create() {
            return new SignificantDeltaNumeric();
        }
    }
}
