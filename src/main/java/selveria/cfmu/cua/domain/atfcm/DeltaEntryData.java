/*
 * Holds one delta entry: a nested DeltaTime, a nested DeltaFL and an optional int position, with
 * equality, validation, copying and delta work handed to per-attribute engines kept on the
 * singleton Engine. Validation and delta each record their progress in a context, so a node
 * reached twice in one pass is computed once and then read back from the context. The position is
 * a primitive, so a separate flag marks whether it is set, and every operation passes or copies
 * that flag along with the value. The short overloads build an IEM context and use version 24.0.0
 * when no version is given.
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
 * DeltaEntryData class
 */
public class DeltaEntryData implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * delta compares this against the other object's typeId to detect a type mismatch, and
     * deltaAttributes uses it as the key for the class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DeltaEntryData";

    public String typeId() { return TYPE_ID; }
    // Object delta ID field
    // -----
    public Object deltaId() { return this; }

    /**
     * The invoking class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    // Fields
    // ------
    private DeltaTime _deltaTime;
    private DeltaFL _deltaFl;
    /**
     * Meaningful only while _deltaPositionNull is false; the stored int is not cleared when the
     * flag is set.
     */
    private int _deltaPosition;
    /**
     * Starts true, so a freshly built entry has no position until setDeltaPosition is called.
     */
    private boolean _deltaPositionNull = true;

    // DeltaTime

    public void setDeltaTime(DeltaTime pDeltaTime) {
        _deltaTime = pDeltaTime;
    }

    public DeltaTime getDeltaTime() {
        return _deltaTime;
    }

    // DeltaFL

    public void setDeltaFl(DeltaFL pDeltaFl) {
        _deltaFl = pDeltaFl;
    }

    public DeltaFL getDeltaFl() {
        return _deltaFl;
    }

    // DeltaPosition

    public void setDeltaPosition(int pDeltaPosition) {
        _deltaPosition = pDeltaPosition;
        // Clearing the flag is what makes the value readable, so a position of 0 set here is
        // distinct from an unset position.
        _deltaPositionNull = false;
    }

    public int getDeltaPosition() {
        // Throws instead of returning a stale or default int, so callers must check
        // isDeltaPositionNull first.
        if (_deltaPositionNull) throw new UndefinedPrimitiveFieldException("deltaPosition");
        return _deltaPosition;
    }

    /**
     * Only the flag changes; the old int stays in the field but is ignored by equality, validation
     * and delta.
     */
    public void setDeltaPositionNull() { _deltaPositionNull = true; }

    public boolean isDeltaPositionNull() { return _deltaPositionNull; }

    //--------------------
    // Equality and Hashing
    //--------------------
    public @Override int hashCode() { return 0; }

    /**
     * Any ComplexModelObject is passed to deepEquals with a fresh IEM context; deepEquals answers
     * false unless the other object is this same instance or a DeltaEntryData.
     */
    public @Override final boolean equals(Object pOther) {
        if (pOther instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)pOther, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    //--------------------
    // Validation
    //--------------------
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Uses CURRENT_VERSION, so validating without a version checks against 24.0.0.
     */
    public @Override final ClassTypeValidationError validate(String pRole) {
        return validate(pRole, CURRENT_VERSION);
    }

    public @Override final ClassTypeValidationError validate(String pRole, NMVersion pForVersion) {
        return validate( new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, pRole), pForVersion);
    }

    public @Override ClassTypeValidationError validate(ValidateContext pContext) {
        return validate(pContext, CURRENT_VERSION);
    }

    //--------------------
    // Delta
    //--------------------
    public @Override final ClassTypeDelta delta(ModelObject pOther) {
        // Starts a new delta context, so visit records from earlier comparisons are not reused.
        return delta(pOther, new DeltaContext(ExchangeModelType.IEM));
    }

    public @Override DeltaEntryData copy() {
        // The new CopyContext is shared by the whole nested copy of this object.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //--------------------
    // Implementation
    //--------------------

    public boolean deepEquals(ComplexModelObject pOther, EqualsContext pContext) {
        // Same reference is equal at once; otherwise the attributes are compared in order through
        // their engines, and && stops at the first mismatch.
        boolean lIsEqual = (this == pOther);
        if (!lIsEqual && pOther instanceof DeltaEntryData) {
            DeltaEntryData lOther = (DeltaEntryData)pOther;
            lIsEqual = (
                Engine.instance._deltaTime.deepEquals(_deltaTime,
                    lOther._deltaTime, pContext) &&
                Engine.instance._deltaFl.deepEquals(_deltaFl,
                    lOther._deltaFl, pContext) &&
                Engine.instance._deltaPosition.deepEquals(_deltaPosition,
                    _deltaPositionNull, lOther._deltaPosition,
                    lOther._deltaPositionNull, pContext)
            );
        }
        return lIsEqual;
    }

    public @Override ClassTypeValidationError validate(ValidateContext pContext, NMVersion pForVersion) {
        ClassTypeValidationError lResult = null;
        // An object already reached in this context is not validated again; the stored details for
        // it are returned.
        if (pContext.wasVisited(this))
        {
            lResult = (ClassTypeValidationError)pContext.getVisitedDetails(this);
        }
        else
        {
            // Marking before validateClass runs means a path that leads back to this object during
            // validation takes the cached branch instead of recursing.
            pContext.setVisited(this);
            //////////
            // This class validation
            //////////
            lResult = validateClass(pContext, pForVersion);
            // The result is stored even when null, so a later visit gets the same answer.
            pContext.setVisitedDetails(this, lResult);
        }
        return lResult;
    }

    protected ClassTypeValidationError validateClass(ValidateContext pContext, NMVersion pForVersion) {
        ClassTypeValidationError lResult = null;
        // An unsupported target version starts the error object with the formatted version;
        // attribute errors are still collected and merged afterwards.
        if (!isSupportedBy(pForVersion))
        {
            lResult = new ClassTypeValidationError();
            lResult.setUnsupportedVersion(pForVersion.format(3));
        }
        List<AttributeValidationError> lAttributeErrors = validateAttributes(pContext, pForVersion);
        String[] lElementErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> lNonEmErrors = null;
        // There are no element or non-EM errors for this class, so only the version error and the
        // attribute list are merged under this typeId.
        lResult = ClassTypeEngine.add(typeId(), lResult, lAttributeErrors, lElementErrors, lNonEmErrors);
        return lResult;
    }

    // Returns null when no attribute has an error
    private List<AttributeValidationError> validateAttributes(ValidateContext pContext, NMVersion pForVersion) {
        List<AttributeValidationError> lResult = null;
        // Each attribute engine validates its own value, and AttributeEngine.add folds the result
        // into the list in declaration order.
        lResult = AttributeEngine.add(lResult, Engine.instance._deltaTime.validate(_deltaTime, pContext, pForVersion));
        lResult = AttributeEngine.add(lResult, Engine.instance._deltaFl.validate(_deltaFl, pContext, pForVersion));
        // The null flag goes with the int so the engine can tell an unset position from a stored
        // 0.
        lResult = AttributeEngine.add(lResult, Engine.instance._deltaPosition.validate(_deltaPosition, _deltaPositionNull, pContext, pForVersion));
        return lResult;
    }

    public DeltaEntryData deepCopy(CopyContext pContext) {
        DeltaEntryData lCopy = new DeltaEntryData();
        deepCopyAttributes(lCopy, pContext);
        return lCopy;
    }

    protected void deepCopyAttributes(DeltaEntryData pCopy, CopyContext pContext) {
        // Nested objects are copied through their engines with the shared context; the primitive
        // position and its flag are copied directly below.
        pCopy._deltaTime = (DeltaTime) Engine.instance._deltaTime.deepCopy(_deltaTime, pContext);
        pCopy._deltaFl = (DeltaFL) Engine.instance._deltaFl.deepCopy(_deltaFl, pContext);
        pCopy._deltaPosition = _deltaPosition;
        pCopy._deltaPositionNull = _deltaPositionNull;
    }

    public ClassTypeDelta delta(ModelObject pOther, DeltaContext pContext) {
        ClassTypeDelta lResult = null;
        // The visit key pairs this object with the other by identity, so comparing the same pair
        // twice in one context reuses the first delta.
        IdentityPair<ModelObject> lIdPair = new IdentityPair<ModelObject>(this, pOther);
        if (pContext.wasVisited(lIdPair))
        {
            lResult = (ClassTypeDelta)pContext.getVisitedDetails(lIdPair);
        }
        else
        {
            pContext.setVisited(lIdPair);
            //////////
            // Supplied instance is null
            //////////
            if (pOther == null)
            {
                // A null other side is reported only as a null delta, left FALSE and right TRUE;
                // no attributes are compared.
                lResult = new ClassTypeDelta();
                BooleanTypeDelta lDelta = new BooleanTypeDelta();
                lDelta.setLeft(Boolean.FALSE);
                lDelta.setRight(Boolean.TRUE);
                lResult.setNullDelta(lDelta);
            }
            //////////
            // The typeId does not match this type
            //////////
            else if (!typeId().equals(pOther.typeId()))
            {
                // Differing type ids are reported as a string delta from this id to the other id,
                // and attributes are not compared.
                lResult = new ClassTypeDelta();
                StringTypeDelta lDelta = new StringTypeDelta();
                lDelta.setLeft(typeId());
                lDelta.setRight(pOther.typeId());
                lResult.setTypeIdDelta(lDelta);
            }
            //////////
            // Type matches; then compare the attributes
            //////////
            else
            {
                // The cast relies on the typeId match checked just above.
                List<AttributeDelta> lAttributeDeltas = deltaAttributes((DeltaEntryData)pOther, pContext);
                // A null list means no attribute differs, so lResult stays null, which marks the
                // pair as equal.
                if (lAttributeDeltas != null)
                {
                    lResult = new ClassTypeDelta();
                    lResult.setTypeId(typeId());

                    AttributeDelta[] lDeltas = new AttributeDelta[lAttributeDeltas.size()];
                    lAttributeDeltas.toArray(lDeltas);
                    lResult.setAttributeDeltas(lDeltas);
                }
            }
            // Only a found difference is stored, so an equal pair is marked visited without stored
            // details.
            if (lResult != null)
            {
                pContext.setVisitedDetails(lIdPair, lResult);
            }
        }
        return lResult;
    }

    // Without a class policy all attributes are compared; otherwise only those the policy contains
    protected List<AttributeDelta> deltaAttributes(DeltaEntryData pOther, DeltaContext pContext) {
        List<AttributeDelta> lResult = null;

        // A policy registered for TYPE_ID limits the comparison to the attributes it names.
        ClassDeltaPolicy lClassPolicy = (ClassDeltaPolicy)pContext.getPolicy(TYPE_ID);
        if(lClassPolicy == null)
        {
            lResult = AttributeEngine.add(lResult, Engine.instance._deltaTime.delta(_deltaTime, pOther._deltaTime, pContext));
            lResult = AttributeEngine.add(lResult, Engine.instance._deltaFl.delta(_deltaFl, pOther._deltaFl, pContext));
            // An unset position is boxed as null, so an unset entry against one at position 5
            // compares null with 5.
            lResult = AttributeEngine.add(lResult,
                Engine.instance._deltaPosition.delta(_deltaPositionNull ? null : _deltaPosition, pOther._deltaPositionNull ? null : pOther._deltaPosition, pContext));
        }
        else
        {
            // With a policy, each attribute is compared only if the policy lists it, using the
            // algorithm the policy gives for that attribute.
            if(lClassPolicy.containsAttribute(Attributes.deltaTime))
            {
                TypeDeltaAlgorithm lTypeDeltaAlgorithm = lClassPolicy.getTypeDeltaAlgorithm(Attributes.deltaTime);
                lResult = AttributeEngine.add(lResult, Engine.instance._deltaTime.delta(_deltaTime, pOther._deltaTime, lTypeDeltaAlgorithm, pContext));
            }
            if(lClassPolicy.containsAttribute(Attributes.deltaFl))
            {
                TypeDeltaAlgorithm lTypeDeltaAlgorithm = lClassPolicy.getTypeDeltaAlgorithm(Attributes.deltaFl);
                lResult = AttributeEngine.add(lResult, Engine.instance._deltaFl.delta(_deltaFl, pOther._deltaFl, lTypeDeltaAlgorithm, pContext));
            }
            if(lClassPolicy.containsAttribute(Attributes.deltaPosition))
            {
                TypeDeltaAlgorithm lTypeDeltaAlgorithm = lClassPolicy.getTypeDeltaAlgorithm(Attributes.deltaPosition);
                lResult = AttributeEngine.add(lResult,
                    Engine.instance._deltaPosition.delta(_deltaPositionNull ? null : _deltaPosition, pOther._deltaPositionNull ? null : pOther._deltaPosition, lTypeDeltaAlgorithm, pContext));
            }
        }
        return lResult;
    }

    /**
     * The constants identify the attribute engines and are the keys looked up in a
     * ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned {
        deltaTime(),
        deltaFl(),
        deltaPosition();

        public boolean isSupportedBy(NMVersion pVersion) { return true; }
    }

    /**
     * Every version is accepted, so validateClass never records an unsupported version for this
     * class.
     */
    public boolean isSupportedBy(NMVersion pVersion) { return true; }

    //////////
    // Class Engine
    //////////
    public static class Engine extends ClassEngine {
        /**
         * Built when the class loads, as neither abstract nor final; the three attribute engines
         * below are filled by initialise and read by every instance method above.
         */
        public static final Engine instance = new Engine(DeltaEntryData.class, false, false);

        public AttributeEngine<Attributes> _deltaTime;
        public AttributeEngine<Attributes> _deltaFl;
        public AttributeEngine<Attributes> _deltaPosition;

        protected Engine(Class<?> pType, boolean pIsAbstract, boolean pIsFinal) {
            super((Class) pType, pIsAbstract, pIsFinal);
        }

        /**
         * Each attribute gets its type engine, empty definition and optionality maps, and the
         * single lValidationContexts set that all three share. deltaTime and deltaFl wrap the
         * nested classes' own engines, while deltaPosition is checked through the
         * ShortLengthNMEngine typedef.
         */
        protected @Override void initialise() {
            super.initialise();
            AttributeEngine<Attributes> lEngine = null;
            TypeEngine lTypeEngine = null;
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> lValidationContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> lDefinitions = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> lOptionalityDefinitions = null;
            //////////
            // deltaTime
            //////////
            lTypeEngine = new ClassTypeEngine( DeltaTime.Engine.instance );
            lDefinitions = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            lOptionalityDefinitions = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            lEngine = new AttributeEngine<Attributes>(Attributes.deltaTime, false, lTypeEngine, lDefinitions, lOptionalityDefinitions, lValidationContexts);
            _deltaTime = lEngine;
            //////////
            // deltaFL
            //////////
            lTypeEngine = new ClassTypeEngine( DeltaFL.Engine.instance );
            lDefinitions = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            lOptionalityDefinitions = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            lEngine = new AttributeEngine<Attributes>(Attributes.deltaFl, false, lTypeEngine, lDefinitions, lOptionalityDefinitions, lValidationContexts);
            _deltaFl = lEngine;
            //////////
            // deltaPosition
            //////////
            lTypeEngine = new TypedefTypeEngine( ShortLengthNMEngine.instance );
            lDefinitions = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            lOptionalityDefinitions = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            lEngine = new AttributeEngine<Attributes>(Attributes.deltaPosition, false, lTypeEngine, lDefinitions, lOptionalityDefinitions, lValidationContexts);
            _deltaPosition = lEngine;
        }

        /**
         * The new entry has null nested objects and an unset position.
         */
        public @Override DeltaEntryData create() {
            return new DeltaEntryData();
        }
    }
}
