/*
 * Holds a pair of summaries, chain dates and retrieve statuses, one set labelled left and one
 * right, and connects them to the model engine for equality, validation, deep copy and difference
 * computation. Each operation goes through the static Engine singleton, whose six per-attribute
 * engines are built in initialise and used in the same attribute order by deepEquals,
 * validateAttributes, deepCopyAttributes and deltaAttributes. The two chain dates are primitive
 * longs paired with null flags, and every engine call on a date either passes the flag or turns a
 * flagged value into null. Validation and delta computation record visited objects or pairs in
 * their context, so meeting one again in the same context reuses the earlier work.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.iem.DateEngine;
import selveria.cfmu.cua.domain.RetrieveStatus;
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

import java.util.List;
import java.util.Map;

public class AbstractEAupDelta implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and used as the key for the delta policy lookup in deltaAttributes. It is
     * spelled the same as the first Discriminator constant, so discriminator can resolve it with
     * valueOf.
     */
    public static final String TYPE_ID = "airspace_fua_AbstractEAupDelta";

    private EAupSummary _leftSummary;

    /**
     * Holds a meaningful value only while _leftChainDateNull is false; setLeftChainDateNull leaves
     * the old number here but marks it absent.
     */
    private long _leftChainDate;

    /**
     * Starts true, so a freshly built instance, including one from Engine.create, reports the left
     * chain date as unset, and its getter throws until setLeftChainDate is called.
     */
    private boolean _leftChainDateNull = true;

    private EAupSummary _rightSummary;

    /**
     * Same pairing as the left date: the number counts only while _rightChainDateNull is false.
     */
    private long _rightChainDate;

    /**
     * Starts true, so the right chain date is unset on every new instance.
     */
    private boolean _rightChainDateNull = true;

    private RetrieveStatus _leftStatus;

    private RetrieveStatus _rightStatus;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Uses the object itself as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class and returns the same id as typeId(); discriminator depends on this
     * overload.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setLeftSummary(EAupSummary leftSummary) {
        _leftSummary = leftSummary;
    }

    public EAupSummary getLeftSummary() {
        return _leftSummary;
    }

    public void setLeftChainDate(long leftChainDate) {
        _leftChainDate = leftChainDate;
        _leftChainDateNull = false;
    }

    /**
     * Throws instead of returning the field, because the stored long may be 0 for a never-set date
     * or an old value kept after setLeftChainDateNull. Example: setLeftChainDate(10) then
     * setLeftChainDateNull() makes this throw while the field still holds 10.
     */
    public long getLeftChainDate() {
        if (_leftChainDateNull) {
            throw new UndefinedPrimitiveFieldException("leftChainDate");
        }

        return _leftChainDate;
    }

    /**
     * Only flips the flag; the stored long is kept, and deepEquals, validation and copying receive
     * the flag alongside it.
     */
    public void setLeftChainDateNull() {
        _leftChainDateNull = true;
    }

    public boolean isLeftChainDateNull() {
        return _leftChainDateNull;
    }

    public void setRightSummary(EAupSummary rightSummary) {
        _rightSummary = rightSummary;
    }

    public EAupSummary getRightSummary() {
        return _rightSummary;
    }

    public void setRightChainDate(long rightChainDate) {
        _rightChainDate = rightChainDate;
        _rightChainDateNull = false;
    }

    /**
     * Same rule as getLeftChainDate: throws while the right null flag is set.
     */
    public long getRightChainDate() {
        if (_rightChainDateNull) {
            throw new UndefinedPrimitiveFieldException("rightChainDate");
        }

        return _rightChainDate;
    }

    public void setRightChainDateNull() {
        _rightChainDateNull = true;
    }

    public boolean isRightChainDateNull() {
        return _rightChainDateNull;
    }

    public void setLeftStatus(RetrieveStatus leftStatus) {
        _leftStatus = leftStatus;
    }

    public RetrieveStatus getLeftStatus() {
        return _leftStatus;
    }

    public void setRightStatus(RetrieveStatus rightStatus) {
        _rightStatus = rightStatus;
    }

    public RetrieveStatus getRightStatus() {
        return _rightStatus;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance, so objects that deepEquals reports equal always share a
        // hash code, whatever their fields hold.
        int code = 0;
        return code;
    }

    /**
     * Being final, it keeps equality routed through deepEquals for subclasses too. Any object that
     * is not a ComplexModelObject, null included, is unequal, and a fresh IEM EqualsContext is
     * built per call.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version built from 24, 0, 0, used as the standard version by the validate overloads that
     * take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates under the default validation context with the given role against CURRENT_VERSION,
     * going through the two-argument overload.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion stdVersion) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), stdVersion);
    }

    /**
     * Unlike the role-based overloads this one is not final, so a subclass may change which
     * version the context-only call validates against.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a fresh IEM DeltaContext, so visited pairs are tracked only within this one
     * comparison.
     */
    public final ClassTypeDelta delta(ModelObject rightModelObject) {
        return delta(rightModelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Starts a fresh IEM CopyContext for each top-level copy; the covariant return type saves
     * callers a cast.
     */
    public AbstractEAupDelta copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be an AbstractEAupDelta and
     * each attribute must match, checked in declaration order and stopping at the first mismatch.
     * Date comparisons receive each side's value together with its null flag, so the engine can
     * tell an unset date from a stored number.
     */
    public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
        boolean equals = this == that;

        if (!equals && that instanceof AbstractEAupDelta) {
            AbstractEAupDelta thatType = (AbstractEAupDelta)that;

            equals =  Engine.instance._leftSummary.deepEquals(_leftSummary, thatType._leftSummary, context) &&
                    Engine.instance._leftChainDate.deepEquals(_leftChainDate, _leftChainDateNull, thatType._leftChainDate, thatType._leftChainDateNull, context) &&
                    Engine.instance._rightSummary.deepEquals(_rightSummary, thatType._rightSummary, context) &&
                    Engine.instance._rightChainDate.deepEquals(_rightChainDate, _rightChainDateNull, thatType._rightChainDate, thatType._rightChainDateNull, context) &&
                    Engine.instance._leftStatus.deepEquals(_leftStatus, thatType._leftStatus, context) &&
                    Engine.instance._rightStatus.deepEquals(_rightStatus, thatType._rightStatus, context);
        }
        return equals;
    }

    /**
     * Results are memoised per object in the context. The object is marked visited before
     * validateClass runs, so a nested call that reaches this same object again during validation
     * takes the visited branch instead of recursing again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion stdVersion) {

        ClassTypeValidationError thisTypeInvalidity = null;

        if (context.wasVisited(this)) {
            thisTypeInvalidity = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            thisTypeInvalidity = validateClass(context, stdVersion);
            // Stored even when the result is null, so later visits reuse it as is.
            context.setVisitedDetails(this, thisTypeInvalidity);
        }

        return thisTypeInvalidity;
    }

    /**
     * Builds the class-level error from a version check plus the per-attribute errors, handing
     * both to ClassTypeEngine.add together with two null extra error collections.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion stdVersion) {

        ClassTypeValidationError thisTypeInvalidity = null;
        
        // isSupportedBy in this class returns true for every version, so this branch is not taken
        // unless a subclass overrides it.
        if (!isSupportedBy(stdVersion)) {
            thisTypeInvalidity = new ClassTypeValidationError();
            thisTypeInvalidity.setUnsupportedVersion(stdVersion.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, stdVersion);
        
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), thisTypeInvalidity, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Each attribute engine validates its own value and AttributeEngine.add merges that result
     * into the list, which starts as null; list order follows the attribute order. Chain dates are
     * validated with their null flags so the engine can distinguish an unset date from a stored
     * number.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion stdVersion) {

        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
                Engine.instance._leftSummary.validate(_leftSummary, context, stdVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
                Engine.instance._leftChainDate.validate(_leftChainDate, _leftChainDateNull, context, stdVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
                Engine.instance._rightSummary.validate(_rightSummary, context, stdVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
                Engine.instance._rightChainDate.validate(_rightChainDate, _rightChainDateNull, context, stdVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
                Engine.instance._leftStatus.validate(_leftStatus, context, stdVersion));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, 
                Engine.instance._rightStatus.validate(_rightStatus, context, stdVersion));
        return attributeValidationErrorList;
    }

    /**
     * Creates a plain AbstractEAupDelta and fills it through deepCopyAttributes, sharing one
     * CopyContext for every nested copy.
     */
    public AbstractEAupDelta deepCopy(CopyContext context) {

        AbstractEAupDelta copy = new AbstractEAupDelta();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Writes straight into the given instance's private fields. Primitive dates and their flags
     * are copied as raw values, so an unset date stays unset and keeps its stored number;
     * summaries and statuses go through their attribute engines with the shared context.
     */
    protected void deepCopyAttributes(AbstractEAupDelta copy, CopyContext context) {

        copy._leftSummary = (EAupSummary)Engine.instance._leftSummary.deepCopy(_leftSummary, context);
        copy._leftChainDate = _leftChainDate;
        copy._leftChainDateNull = _leftChainDateNull;
        copy._rightSummary = (EAupSummary)Engine.instance._rightSummary.deepCopy(_rightSummary, context);
        copy._rightChainDate = _rightChainDate;
        copy._rightChainDateNull = _rightChainDateNull;
        copy._leftStatus = (RetrieveStatus)Engine.instance._leftStatus.deepCopy(_leftStatus, context);
        copy._rightStatus = (RetrieveStatus)Engine.instance._rightStatus.deepCopy(_rightStatus, context);
    }

    /**
     * Compares this object with another and returns null when nothing differs. The identity pair
     * of the two objects is memoised in the context, so the same pair met again within one
     * comparison reuses the earlier result.
     */
    public ClassTypeDelta delta(ModelObject rightModelObject, DeltaContext context) {
        
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rightModelObject);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {

            // Marked before computing, so a cycle leading back to this pair does not recurse
            // again.
            context.setVisited(identityPair);

            // A missing right side yields only a null delta, left FALSE and right TRUE, with no
            // attribute comparison.
            if (rightModelObject == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(rightModelObject.typeId())) {

                // Different type ids stop the comparison at the type level: if
                // rightModelObject.typeId() returns some other id, the delta records this object's
                // type id on the left and that id on the right, and no attributes are compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rightModelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
               // Equal type ids let the right side be cast and compared attribute by attribute; a
               // null list means no attribute differs, which leaves delta null.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((AbstractEAupDelta)rightModelObject, context);
               if (attributeDeltaList != null) {
                   delta = new ClassTypeDelta();
                   delta.setTypeId(typeId());
                   // Copies the list into an array of matching size before storing it on the
                   // delta.
                   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                   attributeDeltaList.toArray(attributeDeltas);
                   delta.setAttributeDeltas(attributeDeltas);
               }
            }

            // Only a real difference is stored as visited details; when nothing differs, the pair
            // stays marked visited with no stored delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a delta policy for TYPE_ID in the context, all six attributes are compared with each
     * engine's default algorithm; with one, only the attributes the policy contains are compared,
     * each with the algorithm the policy assigns to it. A date whose null flag is set is passed as
     * null instead of its stored number, so left 5 against an unset right becomes delta(5, null)
     * even if the right field still holds 5.
     */
    protected List<AttributeDelta> deltaAttributes(AbstractEAupDelta that, DeltaContext context) {
        
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._leftSummary.delta(_leftSummary, that._leftSummary, context));
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._leftChainDate.delta(_leftChainDateNull ? null : _leftChainDate, that._leftChainDateNull ? null : that._leftChainDate, context));
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._rightSummary.delta(_rightSummary, that._rightSummary, context));
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._rightChainDate.delta(_rightChainDateNull ? null : _rightChainDate, that._rightChainDateNull ? null : that._rightChainDate, context));
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._leftStatus.delta(_leftStatus, that._leftStatus, context));
            deltas = AttributeEngine.add(deltas, 
                    Engine.instance._rightStatus.delta(_rightStatus, that._rightStatus, context));
        
        } else {
            
            // An attribute the policy does not contain is skipped entirely and adds nothing to the
            // list.
            if (classPolicy.containsAttribute(AbstractEAupDelta.Attributes.leftSummary)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractEAupDelta.Attributes.leftSummary);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._leftSummary.delta(_leftSummary, that._leftSummary, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractEAupDelta.Attributes.leftChainDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractEAupDelta.Attributes.leftChainDate);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._leftChainDate.delta(_leftChainDateNull ? null : _leftChainDate, that._leftChainDateNull ? null : that._leftChainDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractEAupDelta.Attributes.rightSummary)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractEAupDelta.Attributes.rightSummary);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._rightSummary.delta(_rightSummary, that._rightSummary, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractEAupDelta.Attributes.rightChainDate)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractEAupDelta.Attributes.rightChainDate);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._rightChainDate.delta(_rightChainDateNull ? null : _rightChainDate, that._rightChainDateNull ? null : that._rightChainDate, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractEAupDelta.Attributes.leftStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractEAupDelta.Attributes.leftStatus);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._leftStatus.delta(_leftStatus, that._leftStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(AbstractEAupDelta.Attributes.rightStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AbstractEAupDelta.Attributes.rightStatus);
                deltas = AttributeEngine.add(deltas, 
                        Engine.instance._rightStatus.delta(_rightStatus, that._rightStatus, algorithm, context));
            }
        }

       return deltas;
    }

    /**
     * Names the six attributes in the order the engines process them; the policy branch of
     * deltaAttributes looks each one up by these constants.
     */
    public enum Attributes implements Versioned {
        leftSummary,
        leftChainDate,
        rightSummary,
        rightChainDate,
        leftStatus,
        rightStatus;

        /**
         * Every attribute is reported as supported in any version.
         */
        public boolean isSupportedBy(NMVersion stdVersion) {
            return true;
        }
    }

    /**
     * Returns true for any version, which keeps the unsupported-version branch of validateClass
     * from running for this class.
     */
    public boolean isSupportedBy(NMVersion stdVersion) {

        return true;
    }

    /**
     * Constant names are type id strings, so discriminator can map a typeId result to a constant
     * by name.
     */
    public enum Discriminator {

        airspace_fua_AbstractEAupDelta,
        airspace_fua_AixmEAupDelta,
        airspace_fua_EAupDelta,
    }

    /**
     * Resolves the constant whose name equals the object's typeId for this class. Enum.valueOf
     * throws IllegalArgumentException when no constant has that name, and a null object throws
     * NullPointerException.
     */
    public static Discriminator discriminator(AbstractEAupDelta object) {
        return Discriminator.valueOf(object.typeId(AbstractEAupDelta.class));
    }
    
    /**
     * Holds one attribute engine per field; the outer class reaches them only through the static
     * instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created once in the static initializer with both flags false, and shared by every
         * AbstractEAupDelta.
         */
        public final static selveria.cfmu.airspace.iem.fua.AbstractEAupDelta.Engine instance;

        static  {
            instance = new selveria.cfmu.airspace.iem.fua.AbstractEAupDelta.Engine(selveria.cfmu.airspace.iem.fua.AbstractEAupDelta.class, 
                    false, 
                    false);
        }

        /**
         * These six fields stay null until initialise runs, and every per-attribute call in the
         * outer class dereferences them.
         */
        public AttributeEngine<Attributes> _leftSummary;

        public AttributeEngine<Attributes> _leftChainDate;

        public AttributeEngine<Attributes> _rightSummary;

        public AttributeEngine<Attributes> _rightChainDate;

        public AttributeEngine<Attributes> _leftStatus;

        public AttributeEngine<Attributes> _rightStatus;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the six attribute engines after the superclass initialisation. Each gets a
         * default type engine for its value kind plus empty per-context engine and optionality
         * maps, while a single affectingContexts set is shared by all six. The second constructor
         * argument is true for the summaries and dates and false for both statuses.
         */
        protected void initialise() {
            
            super.initialise();
            
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Summaries are handled as nested class instances through the EAupSummary engine;
                // the right summary is set up the same way.
                TypeEngine leftSummaryDefaultEngine = new ClassTypeEngine(selveria.cfmu.airspace.iem.fua.EAupSummary.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> leftSummaryContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> leftSummaryContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _leftSummary = new AttributeEngine<Attributes>(Attributes.leftSummary, 
                        true, 
                        leftSummaryDefaultEngine, 
                        leftSummaryContextualEngines, 
                        leftSummaryContextualOptionality,
                        affectingContexts);
            }
            {
                // Chain dates wrap the shared DateEngine in a typedef engine; the right date
                // repeats this setup.
                TypeEngine leftChainDateDefaultEngine = new TypedefTypeEngine(DateEngine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> leftChainDateContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> leftChainDateContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _leftChainDate = new AttributeEngine<Attributes>(Attributes.leftChainDate, 
                        true, 
                        leftChainDateDefaultEngine, 
                        leftChainDateContextualEngines, 
                        leftChainDateContextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine rightSummaryDefaultEngine = new ClassTypeEngine(selveria.cfmu.airspace.iem.fua.EAupSummary.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rightSummaryContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rightSummaryContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _rightSummary = new AttributeEngine<Attributes>(Attributes.rightSummary, 
                        true, 
                        rightSummaryDefaultEngine, 
                        rightSummaryContextualEngines, 
                        rightSummaryContextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine rightChainDateDefaultEngine = new TypedefTypeEngine(DateEngine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rightChainDateContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rightChainDateContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _rightChainDate = new AttributeEngine<Attributes>(Attributes.rightChainDate, 
                        true, 
                        rightChainDateDefaultEngine, 
                        rightChainDateContextualEngines, 
                        rightChainDateContextualOptionality,
                        affectingContexts);
            }
            {
                // Statuses are enum values handled through the RetrieveStatus engine, for both the
                // left and right attribute.
                TypeEngine leftStatusDefaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.RetrieveStatus.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> leftStatusContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> leftStatusContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _leftStatus = new AttributeEngine<Attributes>(Attributes.leftStatus, 
                        false, 
                        leftStatusDefaultEngine, 
                        leftStatusContextualEngines, 
                        leftStatusContextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine rightStatusDefaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.RetrieveStatus.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rightStatusContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rightStatusContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _rightStatus = new AttributeEngine<Attributes>(Attributes.rightStatus, 
                        false, 
                        rightStatusDefaultEngine, 
                        rightStatusContextualEngines, 
                        rightStatusContextualOptionality,
                        affectingContexts);
            }                
        }

        /**
         * Returns an empty instance: all object fields null and both chain dates flagged unset.
         */
        public AbstractEAupDelta create() {
            
            return new selveria.cfmu.airspace.iem.fua.AbstractEAupDelta();
        }
    }

}
