/*
 * Defines a Query subtype of type "_atfcm_DbqStartSimul" with four attributes: a creator ANU id, a
 * name, a description and a Period. All per-attribute work is delegated to AttributeEngine objects
 * held by the Engine singleton. deepEquals, validateAttributes, deepCopyAttributes and
 * deltaAttributes each run the superclass step first and then handle the four attributes in the
 * same fixed order through those engines. Because every one of these reads the engines through
 * Engine.instance, Engine.initialise must have filled them in first. validate and delta cache
 * their results in the context they are given, keyed by object or by identity pair.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//CHECKSTYLE:OFF
public class DbqStartSimul extends
		Query
{
    private static final long serialVersionUID = 1L;

    /**
     * Both typeId overloads return this id, and delta compares it to tell same-typed objects from
     * different types.
     */
    public static final String TYPE_ID = "_atfcm_DbqStartSimul";

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    @Override
    public String typeId() {
        return DbqStartSimul.TYPE_ID;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // Delta identity is the object reference itself.
        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Calls from this class or from Query itself get this type's id; for example
        // typeId(Query.class) yields "_atfcm_DbqStartSimul", and any other invoker is passed up to
        // Query.
        if (!(((invokerClass == DbqStartSimul.class) || (invokerClass == DbqStartSimul.class.getSuperclass())))) {
            return super.typeId(invokerClass);
        }

        return DbqStartSimul.TYPE_ID;
    }

    /**
     * Stored unchecked by its setter; it is checked only in validate, against a typedef over
     * AirNavigationUnitIdEngine.
     */
    private String _creatorAnuId;

    public void setCreatorAnuId(final String creatorAnuId) {
        _creatorAnuId = creatorAnuId;
    }

    public String getCreatorAnuId() {
        return _creatorAnuId;
    }

    /**
     * Checked in validate against the NameEngine typedef, not when it is set.
     */
    private String _name;

    public void setName(final String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * Checked in validate against the VarDescriptionEngine typedef.
     */
    private String _description;

    public void setDescription(final String description) {
        _description = description;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Handled by a class-type engine over Period.Engine for equality, validation, copying and
     * delta.
     */
    private Period _period;

    public void setPeriod(final Period period) {
        _period = period;
    }

    public Period getPeriod() {
        return _period;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#hashCode()
     */
    @Override
    public int hashCode() {
        // Derived from superclass state alone; none of the four attributes contributes.
        int code = super.hashCode();

        return code;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#copy()
     */
    @Override
    public DbqStartSimul copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     * selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o,
			final EqualsContext context) {
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && (o instanceof DbqStartSimul)) {
            final DbqStartSimul that = (DbqStartSimul) o;

            // Each attribute is compared by its own engine, and the chain stops at the first
            // mismatch, in the order creatorAnuId, name, description, period.
            equals =
                DbqStartSimul.Engine.instance._creatorAnuId.deepEquals(
                        this._creatorAnuId, that._creatorAnuId, context)
                    && DbqStartSimul.Engine.instance._name.deepEquals(
                        this._name, that._name, context)
                    && DbqStartSimul.Engine.instance._description.deepEquals(
                        this._description, that._description, context)
                    && DbqStartSimul.Engine.instance._period.deepEquals(
                        this._period, that._period, context);
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#validate
     * (selveria.cfmu.common.em.engine.ValidateContext,
     * selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
        ClassTypeValidationError error = null;

        // Marking the object before validateClass lets a re-entrant visit take this branch; later
        // calls return the stored result, which may be null.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Used by subclasses in order to validate their super class.
     *
     * @param context the validate context.
     * @param version the NM version against which this validation is
     * performed.
     *
     * @return returns the result of validation.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
			final NMVersion version) {
        // Attribute errors from this class are merged with the superclass error under this type's
        // id.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList =
            this.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error,
            attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError>
    validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts as null, and each AttributeEngine.add folds in one attribute's validation result,
        // so the returned value reflects the four engines in attribute order.
        List<AttributeValidationError> errors = null;

        errors =
            AttributeEngine.add(
                errors,
                DbqStartSimul.Engine.instance._creatorAnuId.validate(
                    this._creatorAnuId, context, version));

        errors =
            AttributeEngine.add(errors, DbqStartSimul.Engine.instance._name
                .validate(this._name, context, version));

        errors =
            AttributeEngine.add(errors, DbqStartSimul.Engine.instance._description
                .validate(this._description, context, version));

        errors =
            AttributeEngine.add(errors, DbqStartSimul.Engine.instance._period
                .validate(this._period, context, version));

        return errors;
    }

    /**
     * Used by the API Engine to deep copy this object.
     *
     * @param context the copy context.
     *
     * @return returns the new copy.
     */
    @Override
    public DbqStartSimul deepCopy(final CopyContext context) {
        // A blank instance is filled by deepCopyAttributes, which copies the inherited attributes
        // first.
        final DbqStartSimul copy = new DbqStartSimul();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Used by the API Engine to deep copy attributes.
     *
     * @param copy the copy to modify.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final DbqStartSimul copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // Each engine's deepCopy result is cast back to the field's declared type.
        copy._creatorAnuId =
            (String) DbqStartSimul.Engine.instance._creatorAnuId.deepCopy(this._creatorAnuId,
                context);

        copy._name = (String) DbqStartSimul.Engine.instance._name.deepCopy(this._name, context);

        copy._description =
            (String) DbqStartSimul.Engine.instance._description.deepCopy(this._description,
                context);

        copy._period =
            (Period) DbqStartSimul.Engine.instance._period.deepCopy(this._period, context);
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     * selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // With a DbqSrGen as o, the type ids differ, so the result holds only a type-id delta with
        // left "_atfcm_DbqStartSimul" and right "_atfcm_DbqSrGen"; attributes are not compared at
        // all.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before the comparison so that cycles stop, but only non-null
            // results are stored as visited details.
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList =
                    this.deltaAttributes((DbqStartSimul) o, context);

                // A null list means neither the superclass nor this class found a difference, so
                // the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbqStartSimul that,
			final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The superclass deltas come first, and this class's deltas are appended after them.
        deltas = super.deltaAttributes(that, context);

        // without a class policy every attribute is compared
        final ClassDeltaPolicy classPolicy =
            context.getPolicy(DbqStartSimul.TYPE_ID);
        if (classPolicy == null) {
            deltas =
                AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._creatorAnuId
                    .delta(this._creatorAnuId, that._creatorAnuId, context));

            deltas =
                AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._name.delta(
                    this._name, that._name, context));

            deltas =
                AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._description
                    .delta(this._description, that._description, context));

            deltas =
                AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._period.delta(
                    this._period, that._period, context));
        } else {

            // When a policy exists, only the attributes it lists are compared, each with the
            // algorithm it assigns; for example, a policy listing only name gives at most the
            // inherited deltas plus a name delta.
            if (classPolicy.containsAttribute(DbqStartSimul.Attributes.creatorAnuId)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbqStartSimul.Attributes.creatorAnuId);
                deltas =
                    AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._creatorAnuId
                        .delta(this._creatorAnuId, that._creatorAnuId, algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(DbqStartSimul.Attributes.name)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbqStartSimul.Attributes.name);
                deltas =
                    AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._name.delta(
                        this._name, that._name, algorithm, context));
            }

            if (classPolicy.containsAttribute(DbqStartSimul.Attributes.description)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbqStartSimul.Attributes.description);
                deltas =
                    AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._description
                        .delta(this._description, that._description, algorithm, context));
            }

            if (classPolicy.containsAttribute(DbqStartSimul.Attributes.period)) {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbqStartSimul.Attributes.period);
                deltas =
                    AttributeEngine.add(deltas, DbqStartSimul.Engine.instance._period
                        .delta(this._period, that._period, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * These constants key each AttributeEngine and the ClassDeltaPolicy lookups in
     * deltaAttributes; every constant reports support for all versions.
     */
    public static enum Attributes implements Versioned 
	{
    	creatorAnuId,
    	name,
    	description,
    	period;
    	
		/**
		 * @return always <code>true</code>.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * The whole type is accepted under every NMVersion.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine
        extends Query.Engine
    {
        /**
         * Singleton through which every instance method reaches the attribute engines.
         */
        public static final Engine instance =
            new Engine(DbqStartSimul.class, false, false);

        /**
         * Public attribute engines, all null until initialise assigns them.
         */
        public AttributeEngine<DbqStartSimul.Attributes> _creatorAnuId;

        public AttributeEngine<DbqStartSimul.Attributes> _name;

        public AttributeEngine<DbqStartSimul.Attributes> _description;

        public AttributeEngine<DbqStartSimul.Attributes> _period;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
		protected void initialise() {
            // Superclass engines are set up first, then one engine per attribute.
            super.initialise();

            // one set of affecting contexts is shared by all attributes
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Each attribute gets its own new contextual engine and optionality maps, which are
            // empty here; only the affecting-context set is reused.
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // The creator id is typed as a typedef over AirNavigationUnitIdEngine.
            defaultEngine =
                new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            this._creatorAnuId =
                new AttributeEngine<DbqStartSimul.Attributes>(DbqStartSimul.Attributes.creatorAnuId, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // name uses a typedef over NameEngine.
            defaultEngine = new TypedefTypeEngine(NameEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            this._name =
                new AttributeEngine<DbqStartSimul.Attributes>(DbqStartSimul.Attributes.name, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // description uses a typedef over VarDescriptionEngine.
            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            this._description =
                new AttributeEngine<DbqStartSimul.Attributes>(DbqStartSimul.Attributes.description, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // period is typed by a class-type engine wrapping Period.Engine rather than a typedef.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            this._period =
                new AttributeEngine<DbqStartSimul.Attributes>(DbqStartSimul.Attributes.period, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        @Override
		public DbqStartSimul create() {
            // Returns a blank instance with all four attributes null, as deepCopy also starts
            // from.
            return new DbqStartSimul();
        }
    }
}
//CHECKSTYLE:ON
