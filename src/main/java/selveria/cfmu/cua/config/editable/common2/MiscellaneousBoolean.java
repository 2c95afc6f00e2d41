/*
 * MiscellaneousBoolean is a final concrete subclass of MiscellaneousItem that adds one primitive
 * boolean value, with a separate flag that records whether the value has been set. Equality,
 * validation, copying and delta computation each run the superclass step first, then handle the
 * value. Validation and delta computation record visited objects, or visited pairs of objects, in
 * their context. A repeat visit within one pass returns the stored result instead of recomputing
 * it.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MiscellaneousBoolean extends MiscellaneousItem
{
    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousBoolean";

    public String typeId() { return TYPE_ID; }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The own id is returned only when the invoker is this class or its direct superclass,
     * MiscellaneousItem. Any other invoker, Item.class included, gets whatever MiscellaneousItem's
     * typeId(invokerClass) answers.
     */
    public String typeId(Class<?> invokerClass) 
    {
        return (invokerClass == MiscellaneousBoolean.class || invokerClass == MiscellaneousBoolean.class.getSuperclass()) ?
               TYPE_ID :
               super.typeId(invokerClass);
    }

    /**
     * The primitive field cannot hold null, so _valueNull carries that state. It starts true,
     * meaning a new instance has no value. setValueNull only sets the flag, and the stale _value
     * stays in the field.
     */
    private boolean _value;
    private boolean _valueNull = true;

    /**
     * Set the value for field {@code value}.
     */
    public void setValue(boolean _value) { this._value = _value; _valueNull = false; }

    /**
     * Get the value of field {@code value}.
     */
    public boolean getValue() 
    { 
        // Reading an unset value throws UndefinedPrimitiveFieldException, so callers that may meet
        // an unset value should test isValueNull first.
        if (_valueNull)
            throw new UndefinedPrimitiveFieldException("value");
        else
            return _value; 
    }

    /**
     * Set the value as null of field {@code value}.
     */
    public void setValueNull() { _valueNull = true; }

    /**
     * Return true if the value for field {@code value} is null - that is, if it has not yet been set. This method is provided to replace the use of the getter, for fields that do not yet have a value.
     */
    public boolean isValueNull() { return _valueNull; }

    /**
     * The value does not enter the hash. Objects that are equal under deepEquals also pass
     * super.deepEquals, so the inherited hash stays consistent with equality.
     */
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    /**
     * A fresh IEM CopyContext is used, so each copy call starts with no shared copy state.
     */
    public MiscellaneousBoolean copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    /**
     * The instanceof test comes after super.deepEquals. Both the values and their null flags go to
     * the value engine, so that two unset values can be compared even though their stale _value
     * fields may differ.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof MiscellaneousBoolean) {
            MiscellaneousBoolean that = (MiscellaneousBoolean) o;
            equals = MiscellaneousBoolean.Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs. A reference that leads back to this
     * object during its own validation therefore takes the visited branch instead of recursing
     * again. The result is stored afterwards for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context,NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * The superclass checks run first. Their error is then merged with this class's value errors
     * under the runtime type id.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, MiscellaneousBoolean.Engine.instance._value.validate(_value, _valueNull, context, version));

        return errors;
    }

    /**
     * A new instance is filled through the deepCopyAttributes chain, which copies the superclass
     * attributes first.
     */
    public MiscellaneousBoolean deepCopy(CopyContext context)
    {
        MiscellaneousBoolean copy = new MiscellaneousBoolean();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousBoolean copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // Both fields are copied as primitives, so an unset value stays unset in the copy.
        copy._value = _value;
        copy._valueNull = _valueNull;

    }

    /**
     * Each (this, o) pair is checked and marked in the context, so a cycle between the same two
     * objects is not walked twice.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // Comparing against null records a null delta with left set to FALSE and right set to
            // TRUE, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type ids checked just above. If no attribute
                // produced a delta, the list is null, delta stays null, and the method returns
                // null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousBoolean) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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
     * The inherited deltas come first. The value's delta is then appended, with each side's flag
     * turning an unset value into null. For example, an unset value against true is compared as
     * (null, true).
     */
    protected List<AttributeDelta> deltaAttributes(MiscellaneousBoolean that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy lookup here uses this class's TYPE_ID. That is separate from the Item.TYPE_ID
        // lookup the superclass chain makes for the inherited attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(MiscellaneousBoolean.TYPE_ID);
        if (classPolicy == null) {
        
            deltas = AttributeEngine.add(deltas, MiscellaneousBoolean.Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, context));

        }
        else {
                
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, MiscellaneousBoolean.Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, algorithm, context));
            }
            
        }

        return deltas;
    }

    /**
     * The inherited attribute names are repeated, and value is added. It is the only constant this
     * class itself queries the delta policy with.
     */
    public enum Attributes implements Versioned
    {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        value,
        ;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * This engine extends MiscellaneousItem.Engine, and its super.initialise runs first. That way
     * the inherited attribute engines exist alongside _value.
     */
    public static final class Engine extends MiscellaneousItem.Engine
    {
        public static final MiscellaneousBoolean.Engine instance = new MiscellaneousBoolean.Engine(MiscellaneousBoolean.class, false, true);

        public AttributeEngine<MiscellaneousBoolean.Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            {
                // This attribute gets its own empty affecting-context set rather than the set
                // shared by Item's attributes.
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // A primitive boolean engine is used. The null state is passed to it separately
                // through the _valueNull flag at each call.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _value = new AttributeEngine<MiscellaneousBoolean.Attributes>(MiscellaneousBoolean.Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        public MiscellaneousBoolean create()
        {
            return new MiscellaneousBoolean();
        }
    }
}
