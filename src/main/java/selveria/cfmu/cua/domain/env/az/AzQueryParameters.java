/*
 * Holds three query filters (an id pattern, a name pattern and an array of aerodrome set
 * categories) on top of the inherited query parameters. Copying, equality, validation and delta
 * computation each handle the inherited attributes through the superclass first. They then apply
 * the matching per-attribute engine from the nested Engine singleton to the three fields in turn.
 * Validation and delta record each object, or each compared pair, as visited in their context and
 * reuse the stored result, so a cycle in the object graph is handled once. The Engine's three
 * attribute engines are null until its initialise runs, and every engine-backed method here
 * dereferences them.
 */
package selveria.cfmu.cua.domain.env.az;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * AzQueryParameters extends QueryParameters
 */
public class AzQueryParameters extends selveria.cfmu.cua.domain.env.common.QueryParameters {

    private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and also used as the key when looking up a class delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_az_AzQueryParameters";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The instance itself serves as its delta identity, so two parameter objects are matched
		// by reference, not by content.
		return this;
	}

	/**
	 * Gets a String representation of this object's type (and sub type) identifier
	 * 
	 * @return a String representation of this object's type (and sub type) identifier
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Only an invoker that is this class or its direct superclass gets TYPE_ID; for example,
		// invoker QueryParameters.class yields TYPE_ID, while any other class is answered by the
		// superclass.
		if (invokerClass != AzQueryParameters.class
					&& invokerClass != AzQueryParameters.class.getSuperclass())
		{
			return super.typeId(invokerClass);
		}
		else
		{
	        return TYPE_ID;
		}
	}

	 /* Pattern for ID */
    private String _idPattern;

    /* Pattern for name */
    private String _namePattern;

    /* Aerodrome set categories Pattern */
    private SetOfAerodromeCategoryType[] _categoryPattern;

    /**
     * Sets the value for attribute idPattern
     * 
     * @param idPattern to set
     */
    public void setIdPattern(final String idPattern) {

        // The reference is stored as given, with no validation; validate checks it later.
        _idPattern = idPattern;
    }

    /**
     * Gets the value for attribute idPattern
     * 
     * @return idPattern value
     */
    public String getIdPattern() {

        return _idPattern;
    }

    /**
     * Sets the value for attribute namePattern
     * 
     * @param namePattern to set
     */
    public void setNamePattern(final String namePattern) {

        _namePattern = namePattern;
    }

    /**
     * Gets the value for attribute namePattern
     * 
     * @return namePattern value
     */
    public String getNamePattern() {

        return _namePattern;
    }

    /**
     * Sets the value for attribute categoryPattern
     * 
     * @param categoryPattern to set
     */
    public void setCategoryPattern(final SetOfAerodromeCategoryType[] categoryPattern) {

        // The array reference is kept as is, so later changes the caller makes to the array show
        // through this object.
        _categoryPattern = categoryPattern;
    }

    /**
     * Gets the value for attribute categoryPattern
     * 
     * @return categoryPattern value
     */
    public SetOfAerodromeCategoryType[] getCategoryPattern() {

        return _categoryPattern;
    }

    @Override
	public int hashCode() {

        // The hash comes only from the superclass; the three pattern fields never change it.
        int code = super.hashCode();

        return code;
    }

	@Override
	public AzQueryParameters copy() {
		// Starts a deep copy with a new IEM copy context, so nothing copied by earlier calls is
		// reused.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    /**
     * Is instance of AzQueryParameters equals to a given object
     * 
     * @param o object to check
     * 
     * @return True if the two objects are equals, False either
     */
    @Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // A reference match ends the check at once; otherwise the superclass must agree and the
        // other object must be an AzQueryParameters before the three fields are compared.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && (o instanceof AzQueryParameters)) {
            final AzQueryParameters azzp = (AzQueryParameters) o;

			// Each field is compared by its own attribute engine, and the chain stops at the first
			// field that differs.
			equals = Engine.instance._idPattern.deepEquals(this._idPattern, azzp._idPattern, context)
					&& Engine.instance._namePattern.deepEquals(this._namePattern, azzp._namePattern, context)
					&& Engine.instance._categoryPattern.deepEquals(this._categoryPattern, azzp._categoryPattern, context);
        }

        return equals;
    }
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A visited object returns the error stored for it earlier instead of being validated
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked before validateClass runs, so a reference cycle that leads back
			// here takes the cached branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
    @Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    	
    	// Inherited attribute errors come from the superclass and are merged with this class's
    	// attribute errors below.
    	ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        // No element-level errors and no grouped validation errors are produced by this class, so
        // both are passed as null.
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version) {

        // The list starts null, and each call hands the running list back in, so the results for
        // all three attributes end up in one list.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._idPattern.validate(_idPattern, context, version));
        errors =
                        AttributeEngine.add(errors,
                                        Engine.instance._namePattern.validate(_namePattern, context, version));
        errors =
                        AttributeEngine.add(errors, Engine.instance._categoryPattern.validate(_categoryPattern,
                                        context, version));
        return errors;
    }

	@Override
	public AzQueryParameters deepCopy(final CopyContext context) {
		// A blank instance is created, and every attribute, inherited ones included, is filled by
		// deepCopyAttributes.
		final AzQueryParameters copy = new AzQueryParameters();
    	deepCopyAttributes(copy, context);
        return copy;
	}
	
	/**
	 * Deep copy of all attributes for the given model object using the given map of already copied objects.
	 * 
	 * @param copy
	 *            The copy to deep copy attributes for.
	 * @param context
	 *            The context.
	 */
	protected void deepCopyAttributes(final AzQueryParameters copy, final CopyContext context) {

        // Inherited attributes are copied first, through the superclass.
        super.deepCopyAttributes(copy, context);

        // Each attribute engine returns Object, so its result is cast back to the field's type.
        copy._idPattern = (String) Engine.instance._idPattern.deepCopy(this._idPattern, context);
        copy._namePattern = (String) Engine.instance._namePattern.deepCopy(this._namePattern, context);
        copy._categoryPattern = (SetOfAerodromeCategoryType[]) Engine.instance._categoryPattern.deepCopy(this._categoryPattern, context);
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) 
	{
		ClassTypeDelta delta = null;

		// The pair of both objects is the visit key, so the same left object compared with
		// different right objects is tracked separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked before any attribute is compared, so a cycle reaching this pair
			// again takes the cached branch.
			context.setVisited(identityPair);

			// A null other side yields only a null delta, with left false and right true: this
			// side is present and the other is absent.
			if (o == null) {
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on the type ids having matched in the previous check.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AzQueryParameters) o, context);

				// With no attribute differences the delta stays null, which is how this method
				// reports equal objects.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as the pair's details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Supported attributes enum.
	 */
	public enum Attributes implements Versioned {

		/**
		 * The constants name the attributes; the three pattern constants key the attribute engines
		 * and the delta policy lookups below.
		 */
		referencePeriod, idPattern, namePattern, categoryPattern;

		/**
		 * Every attribute is supported by all NM versions.
		 *
		 * @param nmVersion version.
		 * @return true if supported.
		 */
		@Override
		public boolean isSupportedBy(NMVersion nmVersion) {
			// Each constant reports support for any NM version it is given.
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		// The class as a whole also reports support for every NM version.
		return true;
	}

	protected List<AttributeDelta> deltaAttributes(final AzQueryParameters o, final DeltaContext context) 
	{
		// Inherited attribute deltas come first, and this class's deltas are appended to that
		// list.
		List<AttributeDelta> deltas = super.deltaAttributes(o, context);

        // The policy is looked up by this class's TYPE_ID, not by the superclass's id.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy, all three fields are compared using each engine's default delta.
        if (classPolicy == null) {
            deltas =
                            AttributeEngine.add(deltas, Engine.instance._idPattern.delta(this._idPattern, o._idPattern,
                                            context));
            deltas =
                            AttributeEngine.add(deltas, Engine.instance._namePattern.delta(this._namePattern,
                                            o._namePattern, context));
            deltas =
                            AttributeEngine.add(deltas, Engine.instance._categoryPattern.delta(this._categoryPattern,
                                            o._categoryPattern, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy names; for example, a policy listing only namePattern leaves idPattern
            // and categoryPattern differences unreported.
            if (classPolicy.containsAttribute(Attributes.idPattern)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idPattern);
                deltas =
                                AttributeEngine.add(deltas,
                                                Engine.instance._idPattern.delta(this._idPattern, o._idPattern,
                                                                algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.namePattern)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namePattern);
                deltas =
                                AttributeEngine.add(deltas,
                                                Engine.instance._namePattern.delta(this._namePattern, o._namePattern,
                                                                algorithm, context));
            }
			if (classPolicy.containsAttribute(Attributes.categoryPattern)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.categoryPattern);
				deltas =
								AttributeEngine.add(deltas,
												Engine.instance._categoryPattern.delta(this._categoryPattern, o._categoryPattern,
																algorithm, context));
			}
        }

        return deltas;
    }

	/**
     * Generates Element Engine information
     */
    public static class Engine extends QueryParameters.Engine {
		/**
		 * The singleton is built when the class loads, as a type that is neither abstract nor
		 * final.
		 */
		public static final Engine instance = new Engine(AzQueryParameters.class,
										 false,
										 false);

        /**
         * These three engines are assigned in initialise and read directly by the outer class's
         * copy, equality, validation and delta methods.
         */
        public AttributeEngine<Attributes> _idPattern;
        public AttributeEngine<Attributes> _namePattern;
        public AttributeEngine<Attributes> _categoryPattern;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise all information for this element
         */
        @Override
        protected void initialise() {
            // The superclass engines are set up first, so the inherited attributes are ready
            // before this class's attributes.
            super.initialise();

            // This one set is passed to all three attribute engines, so they all share it.
            final HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Each attribute gets its own default engine and freshly created, empty context maps,
            // so no two attributes share those maps.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _idPattern =
                            new AttributeEngine<Attributes>(Attributes.idPattern, true, defaultEngine,
                                            contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _namePattern =
                            new AttributeEngine<Attributes>(Attributes.namePattern, true, defaultEngine,
                                            contextualEngines, contextualOptionality, affectingContexts);

			// The category attribute uses an array engine whose elements are handled by an enum
			// engine built from the SetOfAerodromeCategoryType engine singleton.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
												new EnumTypeEngine(selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType.Engine.instance));
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
			_categoryPattern =
							new AttributeEngine<Attributes>(Attributes.categoryPattern, true, defaultEngine,
											contextualEngines, contextualOptionality, affectingContexts);
		}

        /**
         * Create a new Element for this engine
         * 
         * @return the newly created Element
         */
		@Override
        public AzQueryParameters create()
        {
			// Returns an instance with every field unset; nothing is copied from an existing
			// object.
			return new AzQueryParameters();
        }
	}

}
