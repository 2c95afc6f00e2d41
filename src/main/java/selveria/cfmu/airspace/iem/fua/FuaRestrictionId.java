/*
 * Holds an identifier record of four string attributes (a Bid, a UUid, a remark and a note) and
 * implements the model-object operations over them: equality, validation, deep copy and delta
 * comparison. Each operation walks the four fields in the same order and hands each value to the
 * matching attribute engine held by the singleton Engine. Engine.initialise builds a plain string
 * engine for three of the fields and a UUID typedef engine for the UUid. Validation and delta both
 * mark the object (or object pair) as visited in their context before doing the work and store the
 * result afterwards, so a repeat visit within one context returns the stored result. The short
 * overloads wrap the work in a fresh IEM context and, for validation, a fixed current version.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * A mutable bean with no declared constructor, so all four fields start null. Setters store the
 * given reference as is, so any field may be null when validate, copy or delta run.
 */
public class FuaRestrictionId implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId. In delta it is compared with the other object's typeId to detect a type
     * mismatch, and in deltaAttributes it is the key for looking up a class delta policy.
     */
    public static final String TYPE_ID = "airspace_fua_FuaRestrictionId";
    public String typeId() { return TYPE_ID; }

    /**
     * The object itself is its delta identity.
     */
    public Object deltaId() { return this; }
    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private String _fuaRestrictionBid;
    public void setFuaRestrictionBid(String _fuaRestrictionBid) { this._fuaRestrictionBid = _fuaRestrictionBid; }
    public String getFuaRestrictionBid() { return _fuaRestrictionBid; }

    /**
     * Unlike the other three fields, this one is validated, copied and compared through a typedef
     * engine wrapping UuidEngine.instance, not a plain string engine.
     */
    private String _fuaRestrictionUUid;
    public void setFuaRestrictionUUid(String _fuaRestrictionUUid) { this._fuaRestrictionUUid = _fuaRestrictionUUid; }
    public String getFuaRestrictionUUid() { return _fuaRestrictionUUid; }

    private String _remark;
    public void setRemark(String _remark) { this._remark = _remark; }
    public String getRemark() { return _remark; }

    private String _note;
    public void setNote(String _note) { this._note = _note; }
    public String getNote() { return _note; }

    /**
     * Returns a constant value, so that objects considered equal under any
     * equals context always share the same hash code.
     *
     * As a consequence, hash-based collections degrade to linear lookup for
     * this type.
     */
  	public int hashCode(){
	    int code = 0;
	    return code;
	}

    /**
     * In case o is a ComplexModelObject, equality determined using default
     * IEM equals context.
     *
     * If default IEM equals fails, but intended by use case, always provide
     * an equality context to method <code>deepEquals</code>.
     */
  	public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    /**
     * Builds an IEM ValidateContext with the default validation context and the given role. It
     * then runs the visited-aware validate further down with the given version.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(
                        ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                        role),
                        version);
    }

    /**
     * Fills in CURRENT_VERSION, so a context-only call validates as of 24.0.0.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM DeltaContext is created for each call, so visited pairs are not shared with
     * earlier comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Each call gets a fresh IEM CopyContext. The result is a new instance whose fields have each
     * passed through their attribute engine's deepCopy.
     */
    public FuaRestrictionId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise o must be a FuaRestrictionId, and all
        // four fields must match under the context's rules. The checks run in order with
        // short-circuiting, so later fields are skipped after the first mismatch. Null or any
        // other type leaves the result false.
        boolean equals = this == o;
        if (!equals && o instanceof FuaRestrictionId) {
            FuaRestrictionId that = (FuaRestrictionId) o;
            equals = Engine.instance._fuaRestrictionBid.deepEquals(_fuaRestrictionBid, that._fuaRestrictionBid, context)
                    && Engine.instance._fuaRestrictionUUid.deepEquals(_fuaRestrictionUUid, that._fuaRestrictionUUid, context)
                    && Engine.instance._remark.deepEquals(_remark, that._remark, context)
                    && Engine.instance._note.deepEquals(_note, that._note, context);
        }
        return equals;
    }

    /**
     * Names the four attributes. The constants are the keys for the attribute engines and the
     * lookup keys for class delta policies in deltaAttributes. Every constant reports support for
     * any version.
     */
    public static enum Attributes implements Versioned {
        fuaRestrictionBid,
        fuaRestrictionUUid,
        remark,
        note;

      	public boolean isSupportedBy(NMVersion version) {
            	return true;
        }
    }

    /**
     * Always true, so validateClass never records an unsupported-version error for this type.
     */
    public boolean isSupportedBy(NMVersion version) {




      	return true;
    }

    /**
     * A shared singleton holding one attribute engine per field. These fields stay null until
     * initialise assigns them, and the instance methods dereference them through Engine.instance,
     * so initialise must have run before any of those methods is used.
     */
    public static class Engine extends ClassEngine {
        /**
         * Registered for FuaRestrictionId as neither abstract nor final.
         */
        public static final Engine instance = new Engine(FuaRestrictionId.class, false, false);


        public AttributeEngine<Attributes> _fuaRestrictionBid;
        public AttributeEngine<Attributes> _fuaRestrictionUUid;
        public AttributeEngine<Attributes> _remark;
        public AttributeEngine<Attributes> _note;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // One set shared by all four attribute engines. Nothing is added to it here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            /*
             * Attribute engine: fuaRestrictionBid
             */
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // This map and the optionality map below are left empty, so no per-context engine or
            // presence override is registered for the Bid attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fuaRestrictionBid = new AttributeEngine<Attributes> (
                    Attributes.fuaRestrictionBid,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            /*
             * Attribute engine: fuaRestrictionUUid
             */
            TypeEngine defaultEngine1 = new TypedefTypeEngine(UuidEngine.instance);
            // The UUid attribute wraps UuidEngine.instance in a typedef engine instead of using a
            // string engine. Its two maps are likewise empty.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fuaRestrictionUUid = new AttributeEngine<Attributes> (
                    Attributes.fuaRestrictionUUid,
                    true,
                    defaultEngine1,
                    contextualEngines1,
                    contextualOptionality1,
                    affectingContexts);

            /*
             * Attribute engine: remark
             */
            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Same empty per-context setup as the Bid attribute, with its own maps.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _remark = new AttributeEngine<Attributes> (
                    Attributes.remark,
                    true,
                    defaultEngine2,
                    contextualEngines2,
                    contextualOptionality2,
                    affectingContexts);

            /*
             * Attribute engine: note
             */
            TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Same empty per-context setup, again with separate map instances.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _note = new AttributeEngine<Attributes> (
                    Attributes.note,
                    true,
                    defaultEngine3,
                    contextualEngines3,
                    contextualOptionality3,
                    affectingContexts);
        }


        /**
         * Returns a new instance with all four fields null.
         */
        public FuaRestrictionId create() {
            return new FuaRestrictionId();
        }
    }


  	public ClassTypeValidationError validate(
  			ValidateContext context,
  			NMVersion version) {
  		ClassTypeValidationError error = null;
  		// If this object was already visited in this context, its stored result is returned, so a
  		// shared or cyclic reference is validated only once per context. Because it is marked
  		// visited before validateClass runs, a re-entry during validation takes this branch
  		// instead of recursing again.
  		if (context.wasVisited(this)) {
  			error = (ClassTypeValidationError)context.getVisitedDetails(this);
  		} else {
  			context.setVisited(this);
  			error = validateClass(context, version);
  			context.setVisitedDetails(this, error);
  		}
  		return error;
  	}

  	protected ClassTypeValidationError validateClass(
  			ValidateContext context,
  			NMVersion version) {

        ClassTypeValidationError error = null;
        // An error is created here only for an unsupported version, which isSupportedBy never
        // reports for this class. Attribute validation still runs either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level or extra validation errors, so both are passed
        // as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The class-level error, the attribute errors and the two null slots are handed to
        // ClassTypeEngine.add under this type id, and its return value is the result.
        return ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
  	}

  	private List<AttributeValidationError> validateAttributes(
  			ValidateContext context,
  			NMVersion version) {
        // Starts from null and passes the list through AttributeEngine.add once per field, in
        // declaration order. Each call's return value becomes the next call's input.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
                errors,
                Engine.instance._fuaRestrictionBid.validate(_fuaRestrictionBid, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._fuaRestrictionUUid.validate(_fuaRestrictionUUid, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._remark.validate(_remark, context, version));
        errors = AttributeEngine.add(
                errors,
                Engine.instance._note.validate(_note, context, version));
        return errors;
  	}

	public FuaRestrictionId deepCopy(CopyContext context) {
        // Creates a blank instance, then deepCopyAttributes fills each field from this one.
        FuaRestrictionId copy = new FuaRestrictionId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FuaRestrictionId copy, CopyContext context) {
        // Each value passes through its attribute engine's deepCopy with the same context, and the
        // result is cast back to String.
        copy._fuaRestrictionBid = (String) Engine.instance._fuaRestrictionBid.deepCopy(_fuaRestrictionBid, context);
        copy._fuaRestrictionUUid = (String) Engine.instance._fuaRestrictionUUid.deepCopy(_fuaRestrictionUUid, context);
        copy._remark = (String) Engine.instance._remark.deepCopy(_remark, context);
        copy._note = (String) Engine.instance._note.deepCopy(_note, context);
    }

  	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and o is the visited key. Comparing the same pair again in one context
        // returns the stored delta without recomputing it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);
            // A null o gives a delta that carries only a null flag: false on this side, true on
            // the other. No attribute comparison runs.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {
                // Differing type ids give a delta holding only the two ids, left from this and
                // right from o. The attributes are not compared, because o may not be a
                // FuaRestrictionId.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {

          		// Matching type ids make the cast safe. A null list leaves delta null, which the
          		// caller receives as no difference. Otherwise the list becomes an array inside a
          		// delta tagged with this type id.
          		List<AttributeDelta> attributeDeltaList = deltaAttributes((FuaRestrictionId)o, context);
              if (attributeDeltaList != null) {
          			  delta = new ClassTypeDelta();
              		delta.setTypeId(typeId());
              		AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
              		attributeDeltaList.toArray(attributeDeltas);
              		delta.setAttributeDeltas(attributeDeltas);
          		}
            }

            // Only a non-null delta is stored. An equal pair keeps its visited mark but has no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FuaRestrictionId that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits the comparison to the attributes it names, each
        // using the algorithm the policy supplies. Without a policy, all four attributes are
        // compared with the three-argument delta call.
        ClassDeltaPolicy classPolicy = context.getPolicy(
                FuaRestrictionId.TYPE_ID);
        if (classPolicy==null) {
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._fuaRestrictionBid.delta(_fuaRestrictionBid, that._fuaRestrictionBid, context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._fuaRestrictionUUid.delta(_fuaRestrictionUUid, that._fuaRestrictionUUid, context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._remark.delta(_remark, that._remark, context));
            deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._note.delta(_note, that._note, context));
        } else {
            // Attributes missing from the policy are skipped entirely. For example, a policy
            // naming only note compares note alone, and the Bid, UUid and remark differences are
            // never reported.
            if (classPolicy.containsAttribute(FuaRestrictionId.Attributes.fuaRestrictionBid)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FuaRestrictionId.Attributes.fuaRestrictionBid);
                deltas = AttributeEngine.add(
                        deltas,
            Engine.instance._fuaRestrictionBid.delta(_fuaRestrictionBid, that._fuaRestrictionBid, algorithm, context));
        }
            if (classPolicy.containsAttribute(FuaRestrictionId.Attributes.fuaRestrictionUUid)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FuaRestrictionId.Attributes.fuaRestrictionUUid);
                deltas = AttributeEngine.add(
                        deltas,
            Engine.instance._fuaRestrictionUUid.delta(_fuaRestrictionUUid, that._fuaRestrictionUUid, algorithm, context));
        }
            if (classPolicy.containsAttribute(FuaRestrictionId.Attributes.remark)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FuaRestrictionId.Attributes.remark);
                deltas = AttributeEngine.add(
                        deltas,
            Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
        }
            if (classPolicy.containsAttribute(FuaRestrictionId.Attributes.note)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FuaRestrictionId.Attributes.note);
                deltas = AttributeEngine.add(
                        deltas,
            Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
        }
        // The accumulated list goes back to delta, which wraps it only when it is not null.
        return deltas;
    }



}
