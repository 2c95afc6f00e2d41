/*
 * Holds one AIXM 5.1 time slice for a special date, adding five attributes (a special-date type
 * code, a name, a day, a year and an authority) to those inherited from FeatureTimeSlice.
 * Equality, validation, copying and delta each run the inherited step first and then call the
 * matching per-attribute engine held by the Engine singleton, so that singleton's engines must be
 * initialised before these methods run. Validation records its results in the passed context keyed
 * by object, and delta keyed by object pair, so a shared or cyclic object graph is walked without
 * repeating work on a node already seen.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * AIXM 5.1 feature for Special Date/Time Slice
 */
public final class SpecialDateTimeSlice extends FeatureTimeSlice
{
    private static final long serialVersionUID = 1L;

    /**
     * The type identifier used by the EM engine for this class
     */
    public static final String TYPE_ID = "aixm51_SpecialDateTimeSlice";

    /**
     * Extends super-class
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Extends super-class
     *
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    @Override
    public Object deltaId()
    {
        // The delta key is this instance itself, not a value built from its attributes.
        return this;
    }

    /**
     * Extends super-class
     *
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when asked from this class and also when asked from its direct
        // superclass FeatureTimeSlice, so a FeatureTimeSlice-level lookup on this object yields
        // the special-date identifier; any other invoker class falls through to the inherited
        // answer.
        return ((invokerClass == SpecialDateTimeSlice.class) || (invokerClass == SpecialDateTimeSlice.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Constructor
     */
    public SpecialDateTimeSlice()
    {
    }

    /**
     * type
     */
    private CodeSpecialDateType _type;

    /**
     * @see #_type
     *
     * @param _type the type to set
     */
    public void setType(CodeSpecialDateType _type)
    {
        this._type = _type;
    }

    /**
     * @see #_type
     *
     * @return the type
     */
    public CodeSpecialDateType getType()
    {
        return _type;
    }

    /**
     * name
     */
    private String _name;

    /**
     * @see #_name
     *
     * @param _name the name to set
     */
    public void setName(String _name)
    {
        this._name = _name;
    }

    /**
     * @see #_name
     *
     * @return the name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * dateDay
     */
    private String _dateDay;

    /**
     * @see #_dateDay
     *
     * @param _dateDay the dateDay to set
     */
    public void setDateDay(String _dateDay)
    {
        this._dateDay = _dateDay;
    }

    /**
     * @see #_dateDay
     *
     * @return the dateDay
     */
    public String getDateDay()
    {
        return _dateDay;
    }

    /**
     * dateYear
     */
    private String _dateYear;

    /**
     * @see #_dateYear
     *
     * @param _dateYear the dateYear to set
     */
    public void setDateYear(String _dateYear)
    {
        this._dateYear = _dateYear;
    }

    /**
     * @see #_dateYear
     *
     * @return the dateYear
     */
    public String getDateYear()
    {
        return _dateYear;
    }

    /**
     * authority
     */
    private String _authority;

    /**
     * @see #_authority
     *
     * @param _authority the authority to set
     */
    public void setAuthority(String _authority)
    {
        this._authority = _authority;
    }

    /**
     * @see #_authority
     *
     * @return the authority
     */
    public String getAuthority()
    {
        return _authority;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the inherited hash is used; none of the five attributes declared here feed into it,
        // so changing them leaves the hash unchanged.
        final int code = super.hashCode();

        return code;
    }

    @Override
    public SpecialDateTimeSlice copy()
    {
        // Starts a fresh copy context for the IEM exchange model and hands it to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal at once, skipping every comparison below.
        boolean equals = (this == o);

        // The inherited comparison runs before the instanceof test, and the short-circuit means
        // the attribute comparisons below run only when both pass; otherwise equals stays false.
        if ((!equals) && super.deepEquals(o, context) && (o instanceof SpecialDateTimeSlice))
        {
            final SpecialDateTimeSlice that = (SpecialDateTimeSlice) o;

            // Each attribute is compared by its own engine with the shared context, in declaration
            // order, and the chain stops at the first difference.
            equals = Engine.instance._type.deepEquals(_type, that._type, context);

            equals = equals && Engine.instance._name.deepEquals(_name, that._name, context);

            equals = equals && Engine.instance._dateDay.deepEquals(_dateDay, that._dateDay, context);

            equals = equals && Engine.instance._dateYear.deepEquals(_dateYear, that._dateYear, context);

            equals = equals && Engine.instance._authority.deepEquals(_authority, that._authority, context);
        }

        return equals;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The context remembers each object it has seen; a second visit returns the stored result
        // instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so if validation reaches this object again
            // through a reference cycle the wasVisited branch is taken instead of recursing
            // without end.
            context.setVisited(this);

            error = validateClass(context, version);

            // The stored result may be null when nothing failed; later visits get that same value
            // back.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Inherited checks run first; their result is merged with this class's attribute errors by
        // ClassTypeEngine.add.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class reports no element-level or keyed errors of its own, so both are passed on as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null and is replaced by the return value of each AttributeEngine.add call, one
        // per attribute in declaration order; the final value is what validateClass receives.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dateDay.validate(_dateDay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dateYear.validate(_dateYear, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._authority.validate(_authority, context, version));

        return errors;
    }

    @Override
    public SpecialDateTimeSlice deepCopy(CopyContext context)
    {
        // A new empty slice is filled by deepCopyAttributes, which copies the inherited attributes
        // before this class's own.
        final SpecialDateTimeSlice copy = new SpecialDateTimeSlice();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SpecialDateTimeSlice copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // Each engine's copy is cast back to the field type that engine was built for in
        // Engine.initialise.
        copy._type = (CodeSpecialDateType) Engine.instance._type.deepCopy(_type, context);
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._dateDay = (String) Engine.instance._dateDay.deepCopy(_dateDay, context);
        copy._dateYear = (String) Engine.instance._dateYear.deepCopy(_dateYear, context);
        copy._authority = (String) Engine.instance._authority.deepCopy(_authority, context);
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair of this object and the other one, so the same object
        // compared against two different partners is worked out separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null partner produces a delta that records only nullness: left false for this
                // side, right true for the missing side.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the partner has a different type identifier only the two identifiers are
                // recorded and no attribute is compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type identifiers match here, so the partner is cast to this class; when
                // deltaAttributes returns null no ClassTypeDelta is built and the method returns
                // null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((SpecialDateTimeSlice) o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair that produced none is marked visited but
            // has no details saved.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SpecialDateTimeSlice that, DeltaContext context)
    {
        // Starts from the inherited attribute deltas, so parent attributes come before this
        // class's in the result.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under this class's TYPE_ID narrows which attributes are compared and
        // with which algorithm.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            // Without a policy all five attributes are compared, each with its engine's default
            // algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dateDay.delta(_dateDay, that._dateDay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dateYear.delta(_dateYear, that._dateYear, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._authority.delta(_authority, that._authority, context));
        }
        else
        {
            // With a policy only the attributes it lists are compared, each with the algorithm the
            // policy names for it; for example a policy listing only name and dateYear adds at
            // most two entries here.
            TypeDeltaAlgorithm algorithm;

            // Check for contained attributes
            if (classPolicy.containsAttribute(Attributes.type))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);

                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.name))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);

                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.dateDay))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dateDay);

                deltas = AttributeEngine.add(deltas, Engine.instance._dateDay.delta(_dateDay, that._dateDay, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.dateYear))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dateYear);

                deltas = AttributeEngine.add(deltas, Engine.instance._dateYear.delta(_dateYear, that._dateYear, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.authority))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.authority);

                deltas = AttributeEngine.add(deltas, Engine.instance._authority.delta(_authority, that._authority, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names every attribute this slice carries, the five inherited ones first and then the five
     * declared here; deltaAttributes asks the class policy about these constants, and each
     * AttributeEngine is built with one of them.
     */
    public enum Attributes implements Versioned
    {
        // Inherited attributes
        interpretation(),
        validTime(),
        gmlId(),
        featureLifetime(),
        permDeltaProperties(),

        // Class's attributes
        type(),
        name(),
        dateDay(),
        dateYear(),
        authority();

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by every version.
            return true;
        }
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The class as a whole is reported as supported by every version.
        boolean supported = true;

        return supported;
    }

    /**
     * @see ClassTypeEngine
     */
    public static final class Engine extends FeatureTimeSlice.Engine
    {
        /**
         * EM engine singleton
         */
        public static final Engine instance = new Engine(SpecialDateTimeSlice.class, false, true);

        /**
         * Attribute engine for type
         */
        public AttributeEngine<SpecialDateTimeSlice.Attributes> _type;
        /**
         * Attribute engine for name
         */
        public AttributeEngine<SpecialDateTimeSlice.Attributes> _name;
        /**
         * Attribute engine for dateDay
         */
        public AttributeEngine<SpecialDateTimeSlice.Attributes> _dateDay;
        /**
         * Attribute engine for dateYear
         */
        public AttributeEngine<SpecialDateTimeSlice.Attributes> _dateYear;
        /**
         * Attribute engine for authority
         */
        public AttributeEngine<SpecialDateTimeSlice.Attributes> _authority;

        /**
         * The singleton is built with this class as the type, flagged not abstract and final,
         * matching the final declaration of SpecialDateTimeSlice.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the engines for this class's attributes
         */
        @Override
        protected void initialise()
        {
            // Initialise parent's attributes
            super.initialise();

            // These locals are reused for each attribute in turn; each attribute gets its own
            // fresh contextual maps, left empty here, while the affectingContexts set is one
            // object shared by all five engines.
            TypeEngine defaultTypeEngine;
            Map<ValidationContext, TypeEngine> contextualTypeEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // Shared by all attributes of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Initialise this class's attributes

            defaultTypeEngine = new EnumTypeEngine(CodeSpecialDateType.Engine.instance);

            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // Type values are checked through the enum engine for CodeSpecialDateType.
            _type = new AttributeEngine<SpecialDateTimeSlice.Attributes>(Attributes.type, false, defaultTypeEngine,
                    contextualTypeEngines, contextualOptionality, affectingContexts);

            // Name uses a string engine built with no pattern, unlike dateDay and dateYear below.
            defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _name = new AttributeEngine<SpecialDateTimeSlice.Attributes>(Attributes.name, false, defaultTypeEngine,
                    contextualTypeEngines, contextualOptionality, affectingContexts);

            // The pattern admits day-month pairs and two literal words: days 01 to 29 with any
            // month 01 to 12, day 30 with every month but 02, and day 31 only with months 01, 03,
            // 05, 07, 08, 10 and 12; so "29-02" and "30-04" fit, while "30-02" and "31-04" fit no
            // alternative.
            defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "(((0[1-9])|(1[0-9])|(2[0-9]))-((0[1-9])|10|11|12))|(30-(01|03|04|05|06|07|08|09|10|11|12))|(31-(01|03|05|07|08|10|12))|SDLST|EDLST", null);

            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _dateDay = new AttributeEngine<SpecialDateTimeSlice.Attributes>(Attributes.dateDay, false, defaultTypeEngine,
                    contextualTypeEngines, contextualOptionality, affectingContexts);

            // Four digits with a non-zero first digit: "1234" fits, while "0123" and "123" do not.
            defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "[1-9][0-9][0-9][0-9]", null);

            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _dateYear = new AttributeEngine<SpecialDateTimeSlice.Attributes>(Attributes.dateYear, false, defaultTypeEngine,
                    contextualTypeEngines, contextualOptionality, affectingContexts);

            // Authority is stored as a String but typed through the typedef engine over UuidEngine
            // rather than a plain string engine.
            defaultTypeEngine = new TypedefTypeEngine(UuidEngine.instance);

            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _authority = new AttributeEngine<SpecialDateTimeSlice.Attributes>(Attributes.authority, false, defaultTypeEngine,
                    contextualTypeEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public SpecialDateTimeSlice create()
        {
            // Returns a new, empty slice.
            return new SpecialDateTimeSlice();
        }
    }
}
