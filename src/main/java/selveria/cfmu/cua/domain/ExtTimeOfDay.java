/*
 * Represents a time of day as a mandatory TimeReference enum value plus a mandatory int offset,
 * and implements equality, validation, copying and delta computation over the two. An int cannot
 * be null, so the offset is paired with a flag that records whether it was set. getOffset throws
 * while the flag is set, and engine calls receive either the flag next to the value or the value
 * boxed to null. Each operation passes every field to its AttributeEngine on the shared static
 * Engine.instance. Validation and delta runs use their context's visited records, so a repeated
 * object or pair is processed once.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
 * Time of day.
 */
public class ExtTimeOfDay implements ModelClass
{
    private static final long serialVersionUID = 1;

    /**
     * Compared against the other object's typeId in delta and used as the key for looking up a
     * class delta policy.
     */
    public static final java.lang.String TYPE_ID = "_ExtTimeOfDay";

    public String typeId()
    {
        return TYPE_ID;
    }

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

    public ExtTimeOfDay()
    {
    }

    /**
     * Reference point of the time of day.
     *
     * @roleName timeReference
     * @optionality mandatory
     */
    private TimeReference _timeReference;

    public void setTimeReference(TimeReference _timeReference)
    {
        this._timeReference = _timeReference;
    }
    
    public TimeReference getTimeReference()
    {
        return _timeReference;
    }

    /**
     * Time offset relative to the time reference.
     *
     * @roleName offset
     * @optionality mandatory
     */
    private int _offset;

    /**
     * True until setOffset is called, so a fresh object reports its offset as undefined even
     * though _offset holds 0.
     */
    private boolean _offsetNull = true;

    public void setOffset(int _offset)
    {
        this._offset = _offset;
        // Setting any value, 0 included, marks the offset as defined.
        this._offsetNull = false;
    }
    
    public int getOffset()
    {
        if(_offsetNull)
        {
            // Reading an unset offset raises an exception instead of returning the default or an
            // earlier int.
            throw new UndefinedPrimitiveFieldException("offset");
        }
        return _offset;
    }

    public void setOffsetNull()
    {
        // Only the flag changes and the earlier int stays stored. Equality, validation and delta
        // receive the flag with it or a null in its place, and deepCopy carries both over.
        this._offsetNull = true;
    }
    
    public boolean isOffsetNull()
    {
        return this._offsetNull;
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, which stays consistent with the content-based equals
        // whatever the field values are.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Objects that are not model objects are never equal; deepEquals also rejects any model
        // object that is not an ExtTimeOfDay.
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
    public ExtTimeOfDay copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The offsets are compared together with their flags, so the engine sees whether each side
        // is set; timeReference is compared first, and offset only when it matched.
        boolean equals = ((this == o) ||
                            ((o instanceof ExtTimeOfDay) &&
                             Engine.instance._timeReference.deepEquals(_timeReference, ((ExtTimeOfDay) o)._timeReference, context) &&
                             Engine.instance._offset.deepEquals(_offset, _offsetNull, ((ExtTimeOfDay) o)._offset, ((ExtTimeOfDay) o)._offsetNull, context)));
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Visiting the same object again within one context returns the recorded result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating stops a cycle that leads back here from recursing; the
            // result is recorded afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for any version, so the outcome rests on the attribute
        // errors.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        //Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    // Attributes
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The offset engine receives both the int and its flag, so it can tell an unset offset
        // from a stored 0.
        List<AttributeValidationError> errors = null;
        // timeReference
        errors = AttributeEngine.add(errors,
                                     Engine.instance._timeReference.validate(_timeReference, context, version));
        // offset
        errors = AttributeEngine.add(errors,
                                     Engine.instance._offset.validate(_offset, _offsetNull, context, version));
        return errors;
    }

    @Override
    public ExtTimeOfDay deepCopy(CopyContext context)
    {
        // A bare instance is created first and then filled with the same copy context.
        ExtTimeOfDay copy = new ExtTimeOfDay();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ExtTimeOfDay copy, CopyContext context)
    {
        copy._timeReference = (TimeReference)
                                           Engine.instance._timeReference.deepCopy(_timeReference, context);
        // The primitive and its flag are copied directly rather than through an engine. They must
        // be copied together so that an unset offset stays unset in the copy.
        copy._offset = _offset;
        copy._offsetNull = _offsetNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, other); a pair seen before returns its recorded
        // delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // When the other side is null, the delta has left false for this present object and
            // right true for the absent one.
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
                // A null attribute list leaves delta null, so objects with no attribute deltas
                // yield no delta.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExtTimeOfDay) o, context);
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
    protected List<AttributeDelta> deltaAttributes(ExtTimeOfDay that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // An unset offset is boxed to null before comparison. If this offset is unset and the
        // other is 30, the engine compares null with 30. Two unset offsets compare null with null
        // whatever ints they hold.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // timeReference : Type(Enum)
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._timeReference.delta(_timeReference,
                                                             that._timeReference,
                                                             context));

            // offset : Type(Int)
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._offset.delta(_offsetNull ? null : Integer.valueOf(_offset),
                                                          that._offsetNull ? null : Integer.valueOf(that._offset),
                                                          context));

        }
        else
        {
            // With a policy present, only the attributes it contains are compared, each with the
            // algorithm the policy assigns.
            if(classPolicy.containsAttribute(Attributes.timeReference))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeReference);
                // timeReference : Type(Enum)
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._timeReference.delta(_timeReference,
                                                                 that._timeReference,
                                                                 algorithm,
                                                                 context));
            }
            if(classPolicy.containsAttribute(Attributes.offset))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offset);
                // offset : Type(Int)
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._offset.delta(_offsetNull ? null : Integer.valueOf(_offset),
                                                              that._offsetNull ? null : Integer.valueOf(that._offset),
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
        timeReference,
        offset;

        public boolean isSupportedBy(NMVersion version)
        {
            boolean isSupported = true;
            switch (this)
            {
                case timeReference :
                {
                    isSupported = true;
                    break;
                }
                case offset :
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
         * The single shared engine for this type; the instance methods read its attribute engines,
         * which stay null until initialise has run.
         */
        public static final Engine instance = new Engine(ExtTimeOfDay.class, false, false);

        public AttributeEngine<Attributes> _timeReference;
        public AttributeEngine<Attributes> _offset;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
            // Both attribute engines share this set of affecting contexts, while each attribute
            // gets its own empty contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;

            // timeReference : enum TimeReference
            defaultEngine = new EnumTypeEngine(TimeReference.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            // timeReference is checked through an enum type engine built on TimeReference's engine
            // and is marked mandatory.
            _timeReference =
                            new AttributeEngine(Attributes.timeReference,
                                                true, // mandatory
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            // offset : int
            defaultEngine = new IntTypeEngine(null, null, false, false);
            // New maps are created for offset, whose default engine is an IntTypeEngine; like
            // timeReference, it is marked mandatory.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _offset =
                            new AttributeEngine(Attributes.offset,
                                                true, // mandatory
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
        }

        @Override
        public ExtTimeOfDay create()
        {
            // Returns a fresh instance with timeReference null and offset unset.
            return new ExtTimeOfDay();
        }

    }

}
