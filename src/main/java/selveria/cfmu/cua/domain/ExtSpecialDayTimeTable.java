/*
 * Holds a mandatory time frame (an ExtendedPeriod) and a mandatory time pattern (an
 * ExtSpecialDayPeriod), and implements equality, validation, copying and delta computation over
 * them. None of these operations handles the fields directly. Each passes every field to the
 * matching AttributeEngine on the shared static Engine.instance. Validation and delta runs carry a
 * context that records visited objects or object pairs, so a reference met again reuses the
 * recorded result. The overloads without a context create a fresh IEM context, and those without a
 * version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Time table of an extended special day: a time frame combined with a time pattern.
 */
public class ExtSpecialDayTimeTable implements ModelClass
{
    private static final long serialVersionUID = 1;

    /**
     * Returned by typeId and compared against the other object's typeId in delta to detect a
     * different class; it is also the key used to look up a class delta policy.
     */
    public static final java.lang.String TYPE_ID = "_ExtSpecialDayTimeTable";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same identifier.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public ExtSpecialDayTimeTable()
    {
    }

    /**
     * @roleName timeFrame
     * @optionality mandatory
     */
    private ExtendedPeriod _timeFrame;

    public void setTimeFrame(ExtendedPeriod _timeFrame)
    {
        this._timeFrame = _timeFrame;
    }
    
    public ExtendedPeriod getTimeFrame()
    {
        return _timeFrame;
    }

    /**
     * @roleName timePattern
     * @optionality mandatory
     */
    private ExtSpecialDayPeriod _timePattern;

    public void setTimePattern(ExtSpecialDayPeriod _timePattern)
    {
        this._timePattern = _timePattern;
    }
    
    public ExtSpecialDayPeriod getTimePattern()
    {
        return _timePattern;
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, which stays consistent with the content-based equals
        // whatever the field values are; hashed collections then rely on equals to tell instances
        // apart.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Objects that are not model objects are never equal. A model object is compared field by
        // field in a new IEM equals context, and deepEquals rejects it unless it is an
        // ExtSpecialDayTimeTable.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that are given none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in a new IEM validate context with the default validation context, so
        // visited records from earlier calls do not carry over.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ExtSpecialDayTimeTable copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once. Otherwise both fields must match under their
        // attribute engines, and timePattern is checked only when timeFrame matched.
        boolean equals = ((this == o) ||
                            ((o instanceof ExtSpecialDayTimeTable) &&
                             Engine.instance._timeFrame.deepEquals(_timeFrame, ((ExtSpecialDayTimeTable) o)._timeFrame, context) &&
                             Engine.instance._timePattern.deepEquals(_timePattern, ((ExtSpecialDayTimeTable) o)._timePattern, context)));
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Visiting the same object again within one context returns the recorded result instead of
        // validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs, so a reference cycle that leads back
            // here finds it already visited and does not recurse; the result is stored only
            // afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for any version, so error stays null here and the outcome
        // rests on the attribute errors.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        //Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or contextual errors; ClassTypeEngine.add merges the
        // type id, the class error and the attribute errors into the result.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    // Attributes
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and grows through AttributeEngine.add; each call passes one
        // field, the context and the version to that attribute's engine.
        List<AttributeValidationError> errors = null;
        // timeFrame
        errors = AttributeEngine.add(errors,
                                     Engine.instance._timeFrame.validate(_timeFrame, context, version));
        // timePattern
        errors = AttributeEngine.add(errors,
                                     Engine.instance._timePattern.validate(_timePattern, context, version));
        return errors;
    }

    @Override
    public ExtSpecialDayTimeTable deepCopy(CopyContext context)
    {
        // A bare instance is created first and then filled field by field with the same context,
        // so nested copies share it.
        ExtSpecialDayTimeTable copy = new ExtSpecialDayTimeTable();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ExtSpecialDayTimeTable copy, CopyContext context)
    {
        // The engines return a general type, hence the casts back to the field types.
        copy._timeFrame = (ExtendedPeriod)
                                       Engine.instance._timeFrame.deepCopy(_timeFrame, context);
        copy._timePattern = (ExtSpecialDayPeriod)
                                           Engine.instance._timePattern.deepCopy(_timePattern, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, other), so comparing this object with two different
        // objects is tracked as two separate visits.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is recorded: left false for this
            // present object, right true for the absent one.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the type id delta is reported and no attributes
                // are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so the cast holds. A null list leaves delta null, which
                // means objects with no attribute deltas yield no delta at all.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExtSpecialDayTimeTable) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    // Attribute deltas
    protected List<AttributeDelta> deltaAttributes(ExtSpecialDayTimeTable that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, both attributes are compared. With a policy, only the
        // attributes it contains are compared, each with the algorithm the policy gives for it;
        // for example, a policy that lists only timePattern leaves timeFrame differences out of
        // the result.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // timeFrame
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._timeFrame.delta(_timeFrame,
                                                             that._timeFrame,
                                                             context));

            // timePattern : Type(Class)
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._timePattern.delta(_timePattern,
                                                               that._timePattern,
                                                               context));

        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.timeFrame))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeFrame);
                // timeFrame
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._timeFrame.delta(_timeFrame,
                                                                 that._timeFrame,
                                                                 algorithm,
                                                                 context));
            }
            if(classPolicy.containsAttribute(Attributes.timePattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timePattern);
                // timePattern : Type(Class)
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._timePattern.delta(_timePattern,
                                                                   that._timePattern,
                                                                   algorithm,
                                                                   context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by delta policies and attribute engines; isSupportedBy returns true for
     * both keys under any version.
     */
    public static enum Attributes implements Versioned
    {
        timeFrame,
        timePattern;

        public boolean isSupportedBy(NMVersion version)
        {
            boolean isSupported = true;
            switch (this)
            {
                case timeFrame :
                {
                    isSupported = true;
                    break;
                }
                case timePattern :
                {
                    isSupported = true;
                    break;
                }
            }
            return isSupported;
        }
    }

    /**
     * The version is not read, so any value is accepted.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        boolean isSupported = true;
        return isSupported;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * The single shared engine, built for a type that is neither abstract nor final; every
         * instance method of the outer class reads its attribute engines.
         */
        public static final Engine instance = new Engine(ExtSpecialDayTimeTable.class, false, false);

        /**
         * Assigned only in initialise, so they stay null until it has run.
         */
        public AttributeEngine<Attributes> _timeFrame;
        public AttributeEngine<Attributes> _timePattern;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
            // Both attribute engines share one set of affecting contexts, while each attribute
            // gets its own contextual engine map and optionality map, both left empty.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;

            // timeFrame
            defaultEngine = new UnionTypeEngine(ExtendedPeriod.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            // timeFrame is checked through a union type engine over ExtendedPeriod's engine, while
            // timePattern uses a class type engine over ExtSpecialDayPeriod's engine; both are
            // marked mandatory.
            _timeFrame =
                            new AttributeEngine(Attributes.timeFrame,
                                                true, // mandatory
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            // timePattern
            defaultEngine = new ClassTypeEngine(ExtSpecialDayPeriod.Engine.instance);
            // New maps are created so that timePattern does not share timeFrame's maps.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _timePattern =
                            new AttributeEngine(Attributes.timePattern,
                                                true, // mandatory
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
        }

        @Override
        public ExtSpecialDayTimeTable create()
        {
            // Returns a fresh instance with both fields null.
            return new ExtSpecialDayTimeTable();
        }

    }

}
