/*
 * Holds one addressee entry made of an addressee type, an optional integer priority and an array
 * of addressee ids, and gives it deep equality, deep copy, validation and delta computation. Each
 * of these operations handles the three attributes in the same order and hands each one to its
 * attribute engine in the nested Engine singleton, so the entry's own code only sequences the
 * calls and merges their results. The priority is a primitive int paired with a null flag, and
 * every operation passes or copies the flag along with the value. Validation and delta record
 * visited objects in their context, so a repeated visit reuses the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class AmeAddresseeType implements ModelClass {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_AmeAddresseeType";

    /**
     * Unset until setAddresseeType is called; a null value is passed to the attribute engine as
     * is.
     */
    private AddresseeType _addresseeType;
    private int _priority;
    
    /**
     * Starts true, so a new instance has an undefined priority and getPriority throws until
     * setPriority is called.
     */
    private boolean _priorityNull = true;
    private String[] _addresseeIds;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The instance itself serves as its delta identity, so two entries are told apart by
        // reference and not by content.
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setAddresseeType(AddresseeType _addresseeType) {
        this._addresseeType = _addresseeType;
    }

    public AddresseeType getAddresseeType() {
        return _addresseeType;
    }

    /**
     * Setting a value also clears the null flag, so the value becomes readable through
     * getPriority.
     */
    public void setPriority(int _priority) {
        this._priority = _priority;
        this._priorityNull = false;
    }

    public int getPriority() {
        if (this._priorityNull) {
            throw new UndefinedPrimitiveFieldException("priority");
        }
        return _priority;
    }

    /**
     * Only the flag is raised; the old int stays in the field but is hidden from getPriority,
     * deepEquals, the delta methods and validation, which all receive the flag.
     */
    public void setPriorityNull() {
        this._priorityNull = true;
    }

    public boolean isPriorityNull() {
        return this._priorityNull;
    }

    /**
     * The given array reference is stored as is, so later changes the caller makes to that array
     * show up in this entry, and the getter returns the same array.
     */
    public void setAddresseeIds(String [] _addresseeIds) {
        this._addresseeIds = _addresseeIds;
    }

    public String [] getAddresseeIds() {
        return _addresseeIds;
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with the deep, attribute-based equals for any attribute
        // values, but every instance lands in the same hash bucket.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, including null, is unequal; other complex
        // objects go on to deepEquals with a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Chain: validate(role) adds the current version, the role-and-version overload builds an
        // IEM context with the default validation context, and both end in validate(context,
        // version).
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AmeAddresseeType copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise o must be an AmeAddresseeType, and the
        // attributes are compared in order with short-circuit, so a mismatch on the addressee type
        // skips the priority and id comparisons.
        boolean equals = this == o;
        if (!equals && o instanceof AmeAddresseeType) {
            AmeAddresseeType that = (AmeAddresseeType)o;
            equals = Engine.instance._addresseeType.deepEquals(_addresseeType, that._addresseeType, context)
                && Engine.instance._priority.deepEquals(_priority, _priorityNull, that._priority, that._priorityNull, context)
                && Engine.instance._addresseeIds.deepEquals(_addresseeIds, that._addresseeIds, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The first visit marks this object before validating, so a cycle that returns here reuses
        // whatever details are stored instead of recursing forever; the result, null included, is
        // then stored for later visits.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch never creates
        // the unsupported-version error here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // No element errors or named validation errors are collected at class level, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // The list starts as null and AttributeEngine.add folds in the result of each attribute
        // check in turn.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._addresseeType.validate(_addresseeType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._priority.validate(_priority, _priorityNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._addresseeIds.validate(_addresseeIds, context, version));
        return errors;
    }

    @Override
    public AmeAddresseeType deepCopy(CopyContext context) {
        // The copy starts with priority undefined, and deepCopyAttributes then overwrites all
        // attributes, the null flag included.
        AmeAddresseeType copy = new AmeAddresseeType();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AmeAddresseeType copy, CopyContext context) {
        copy._addresseeType = (AddresseeType) Engine.instance._addresseeType.deepCopy(_addresseeType, context);
        // The priority is a primitive, so it is copied by value together with its flag, which
        // keeps an undefined priority undefined in the copy.
        copy._priority = _priority;
        copy._priorityNull = _priorityNull;
        // The ids array goes through its attribute engine instead of sharing the reference.
        copy._addresseeIds = (String[]) Engine.instance._addresseeIds.deepCopy(_addresseeIds, context);
    }

    /**
     * Compute the delta between this and another instance <code>o</code>.
     *
     * @param o The instance to compare with.
     * @param context The object keeping track of where we are and which options have been specified.
     * @return An instance detailing the differences between this and <code>o</code>, as seen from
     *         this. Returns <code>null</code> if this and <code>o</code> are equivalent.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are tracked per ordered pair of objects, so comparing A with B and B with A are
        // separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null o is reported as a null-ness change, with left false for this object and
            // right true for o.
            if (o == null) {
                // Null delta
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Type id delta
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Compute attribute deltas
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AmeAddresseeType)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the details of the visited pair; the pair is
            // marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Compute attribute deltas between this and another instance <code>o</code>.
     * <p>Will always assume <code>o</code> to be of a compatible type.
     * <p>If the context holds a delta policy for this type, only the attributes it contains are compared.
     *
     * @param o The instance to compare with.
     * @param context The object keeping track of where we are and which options have been specified.
     * @return A list of attribute deltas, or <code>null</code> if there are none.
     */
    protected List<AttributeDelta> deltaAttributes(AmeAddresseeType o, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID; with no policy every attribute is
        // compared with the engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._addresseeType.delta(_addresseeType, o._addresseeType, context));
            // An undefined priority is boxed to null and a defined one to an Integer, so for
            // example an undefined priority against a defined 5 compares null with 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._priority.delta(_priorityNull ? null : _priority, o._priorityNull ? null : o._priority, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._addresseeIds.delta(_addresseeIds, o._addresseeIds, context));
        } else {
            // Under a policy, only the attributes it lists are compared, each with the algorithm
            // the policy assigns to that attribute; unlisted attributes never add a delta.
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.addresseeType)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeType);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeType.delta(_addresseeType, o._addresseeType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.priority)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.priority);
                deltas = AttributeEngine.add(deltas, Engine.instance._priority.delta(_priorityNull ? null : _priority, o._priorityNull ? null : o._priority, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.addresseeIds)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseeIds.delta(_addresseeIds, o._addresseeIds, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the three attributes as used in delta policies and attribute engines, in the same
     * order the entry handles them.
     */
    public enum Attributes implements Versioned {
        addresseeType,
        priority,
        addresseeIds;

        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every version.
            boolean supported = true;
            return supported;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this class, whatever value is passed.
        boolean supported = true;
        return supported;
    }

    public static class Engine extends ClassEngine {
        /**
         * Single shared engine built when the class is loaded; the entry's methods read its
         * attribute engines through this instance.
         */
        public static final Engine instance =
            new Engine(AmeAddresseeType.class, false, false);

        /**
         * The engine fields are null until initialise runs, and the entry's deepEquals, copy,
         * validate and delta methods dereference them.
         */
        public AttributeEngine<Attributes> _addresseeType; // AttributeEngine[EnumTypeEngine[Engine]]
        public AttributeEngine<Attributes> _priority; // AttributeEngine[TypedefTypeEngine[Engine]]
        public AttributeEngine<Attributes> _addresseeIds; // AttributeEngine[ArrayTypeEngine[TypedefTypeEngine[Engine]]]

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {
            // The superclass set-up runs first, then the three attribute engines are built.
            super.initialise();
            // One set is shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine0 = new EnumTypeEngine(AddresseeType.Engine.instance);
            // Both per-attribute maps are left empty, so only the default engine applies to this
            // attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality0 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _addresseeType = new AttributeEngine<Attributes>(Attributes.addresseeType, false, defaultEngine0, contextualEngines0, contextualOptionality0, affectingContexts);

            // The priority is checked through the PriorityEngine typedef.
            TypeEngine defaultEngine1 = new TypedefTypeEngine(PriorityEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _priority = new AttributeEngine<Attributes>(Attributes.priority, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            // The ids attribute is an array whose elements are each checked through the
            // AddresseeIdEngine typedef.
            TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false,
                                                            new TypedefTypeEngine(AddresseeIdEngine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _addresseeIds = new AttributeEngine<Attributes>(Attributes.addresseeIds, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
        }

        @Override
        public AmeAddresseeType create() {
            // The new instance has no attributes set and an undefined priority.
            return new AmeAddresseeType();
        }
    }

}
