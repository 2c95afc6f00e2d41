/*
 * Defines a reply model object carrying two arrays on top of what Reply holds: AdpDispReply items
 * and FmpCoordinationText items. It also defines the engine that describes both array attributes.
 * Copy, equality, validation and delta building each run the superclass step first, then handle
 * replies before fmpCoordinationText through the matching attribute engines on Engine.instance.
 * Engine.initialise must therefore have set both engine fields before any of these calls.
 * Validation and delta building record visited objects or object pairs in the caller's context, so
 * a repeat visit within one context returns the stored result rather than recomputing it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NdrAdpDisp extends Reply
{
	/**
	 * The serial version UID 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Type identifier returned by typeId() and also used as the key for this class's delta policy
	 * lookup.
	 */
	public static final String TYPE_ID = "_atfcm_NdrAdpDisp";

@Override
public String typeId() {
	return TYPE_ID;
}

@Override
public Object deltaId() {
	return this;
}

/**
 * @param invokerClass
 * @return The type of this object
 */
@Override
public String typeId(Class<?> invokerClass) {
	// A call on behalf of NdrAdpDisp or of its direct superclass yields "_atfcm_NdrAdpDisp"; every
	// other invoker class is resolved by Reply.
	return (invokerClass == NdrAdpDisp.class || invokerClass == NdrAdpDisp.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass));
}

/**
 * @param replies
 * The replies to set
 */
public void setReplies(AdpDispReply[] replies) {
	_replies = replies;
}

/**
 * @return The replies
 */
public AdpDispReply[] getReplies() {
	return _replies;
}
	
/**
 * Held by reference: setReplies and getReplies neither copy nor check the array, which is null
 * until set.
 */
private AdpDispReply[] _replies;

/**
 * @param fmpCoordinationText
 * The fmpCoordinationText to set
 */
public void setFmpCoordinationText(FmpCoordinationText[] fmpCoordinationText) {
	_fmpCoordinationText = fmpCoordinationText;
}

/**
 * @return The fmpCoordinationText
 */
public FmpCoordinationText[] getFmpCoordinationText() {
	return _fmpCoordinationText;
}
	
/**
 * Same by-reference handling as _replies; this array is independent of the replies array.
 */
private FmpCoordinationText[] _fmpCoordinationText;

@Override
public int hashCode()
{
    // Only the superclass hash is used, so neither array contributes to it.
    int code = super.hashCode();
    return code;
}

/*
 * Deep copy of this object in the IEM exchange model
 */
@Override
public NdrAdpDisp copy() {
	// Builds a fresh IEM copy context on each call and deep-copies into a new instance.
	return deepCopy(new CopyContext(ExchangeModelType.IEM));
}

@Override
public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
    /*
	 * Delegate the members with type of ModelObject to the specific Engine
	 * class
	 */
    boolean result = (this == that);
    // Identity short-circuits to true. Otherwise the superclass comparison must pass and the other
    // object must be an NdrAdpDisp before either array is compared.
    if (!result) {
        if (super.deepEquals(that, context)) {
            if (that instanceof NdrAdpDisp) {
                // Model objects equality is based on business data (i.e. not object identity)
                NdrAdpDisp thatObj = (NdrAdpDisp) that;

				// The && evaluates left to right, so fmpCoordinationText is compared only when the
				// replies arrays are already equal.
				result = Engine.instance._replies.deepEquals(_replies, thatObj._replies, context) && 
	Engine.instance._fmpCoordinationText.deepEquals(_fmpCoordinationText, thatObj._fmpCoordinationText, context);	                
            }
        }
    }
    return result;
}

@Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
	if (context.wasVisited(this)) {
		// this object was already validated within this context
        error = (ClassTypeValidationError) context.getVisitedDetails(this);
	}
	else {
		// Marking the object before validateClass runs means a reference cycle that reaches it
		// again returns through the visited branch instead of recursing without end. The result is
		// stored only once validation completes.
		context.setVisited(this);
		error = validateClass(context, version);
		context.setVisitedDetails(this, error);
	}
    return error;
}

@Override
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Validate superclass
    ClassTypeValidationError error = super.validateClass(context, version);

    // Validate the attributes of this class
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // Validate the embedded model objects of this class
    String[] emElementErrorsStr = null;

	// Validate the validations of this class
	Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;


    // Embedded-object and rule-based error inputs are null, so the merged error holds only
    // superclass and attribute findings under typeId().
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Errors start as null and are accumulated by AttributeEngine.add, replies first and
    // fmpCoordinationText second.
    List<AttributeValidationError> errors = null;
	
	    // Validate the attributes (as opposed to embedded model objects) of this class
	errors = AttributeEngine.add(errors, Engine.instance._replies.validate(_replies, context, version));
// Runs whatever the replies result was, so errors from both attributes can be reported together.
errors = AttributeEngine.add(errors, Engine.instance._fmpCoordinationText.validate(_fmpCoordinationText, context, version));

    return errors;
}

@Override
public NdrAdpDisp deepCopy(CopyContext context) {
    NdrAdpDisp copy = new NdrAdpDisp();

    // Superclass fields are filled into the new instance before this class's two arrays.
    deepCopyAttributes(copy, context);

	return copy;
}

protected void deepCopyAttributes(NdrAdpDisp copy, CopyContext context) {
	super.deepCopyAttributes(copy, context);
	// Each array is deep-copied by its own attribute engine with the same context, and the casts
	// restore the array types from the engine's untyped result.
	copy._replies = (AdpDispReply[]) Engine.instance._replies.deepCopy(this._replies, context);
	copy._fmpCoordinationText = (FmpCoordinationText[]) Engine.instance._fmpCoordinationText.deepCopy(this._fmpCoordinationText, context);
	}

@Override
public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, that);

    // Memoised per (this, that) pair. The pair is marked visited before work starts, so
    // re-entering the same pair through a cycle stops at this check.
    if (context.wasVisited(ip)) {
        // This delta was already built within this context
        delta = (ClassTypeDelta) context.getVisitedDetails(ip);
    } else {
        context.setVisited(ip);

        if (that == null) {
            // This is a null delta
            delta = new ClassTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // Left false and right true record that only the compared-to side is null.
            nullDelta.setLeft(false);
            nullDelta.setRight(true);
            delta.setNullDelta(nullDelta);
        } else if (!typeId().equals(that.typeId())) {
            // This is a typeId delta
            // NB: we know that that is non-null
            delta = new ClassTypeDelta();

            // Objects whose type ids differ are not compared field by field; only the two ids are
            // recorded.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(that.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        } else {
            // The type ids are equal at this point, which the cast to NdrAdpDisp relies on.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrAdpDisp) that, context);

            // When deltaAttributes returns null, no ClassTypeDelta is created, null is returned
            // and nothing is stored as visited details for this pair.
            if (attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());

                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
        }

        if (delta != null) {
            context.setVisitedDetails(ip, delta);
        }
    }

    return delta;
}

protected List<AttributeDelta> deltaAttributes(NdrAdpDisp that, DeltaContext context) {
	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
	// A policy found under TYPE_ID limits the comparison to the attributes it names, each with its
	// own algorithm; without one, both attributes use the default comparison.
	ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
	

	// Default path: the deltas of both arrays are appended after the superclass deltas, replies
	// first.
	if (policy == null) {
		// There is no policy - use the default delta algorithms
		deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, context));
deltas = AttributeEngine.add(deltas, Engine.instance._fmpCoordinationText.delta(_fmpCoordinationText, that._fmpCoordinationText, context));
	} else {
		// use any specific delta algorithms indicated by the policy
			if (policy.containsAttribute(Attributes.replies)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.replies);
				// The policy's algorithm for replies replaces the default comparison.
				deltas = AttributeEngine.add(deltas, Engine.instance._replies.delta(_replies, that._replies, algorithm, context));
			}
	// Checked independently of replies, so a policy may name either attribute, both, or neither.
	// An attribute it does not name is left out, for example a policy naming only
	// fmpCoordinationText yields no replies delta.
	if (policy.containsAttribute(Attributes.fmpCoordinationText)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.fmpCoordinationText);
				deltas = AttributeEngine.add(deltas, Engine.instance._fmpCoordinationText.delta(_fmpCoordinationText, that._fmpCoordinationText, algorithm, context));
			}
	}

	return deltas;
}




/**
 * Every constant reports support for any version, because isSupportedBy ignores its argument.
 */
public enum Attributes implements Versioned {

	timeStamp, 

	error, 

	replies, 

	fmpCoordinationText;

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}}


/**
 * @param version
 * A given Network Manager version.
 * @return Whether this class is supported for the given version.
 */
@Override
public boolean isSupportedBy(NMVersion version)
	{
		// The class is reported as supported whatever version is passed.
		return true;
	}

public static class Engine extends Reply.Engine
{
	
/**
 * The single shared engine, built in the static block below, whose attribute engines all instance
 * methods of NdrAdpDisp use.
 */
public static final Engine instance;

/**
 * Both attribute engines stay null until initialise() has run.
 */
public AttributeEngine<Attributes> _replies;
public AttributeEngine<Attributes> _fmpCoordinationText;

static {
	instance = new Engine(NdrAdpDisp.class, false, false);
}

/**
 * Constructor
 * 
 * @param type
 * @param isAbstract
 * @param isFinal
 */
protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
	super(type, isAbstract, isFinal);
}

@Override
protected void initialise() {
    super.initialise();
	// One empty affectingContexts set is passed to both attribute engines, so they share the same
	// instance.
	Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        // Array attribute whose elements are handled by AdpDispReply's engine, with both
        // contextual maps left empty so there is no per-context override. The null arguments are
        // cast to Integer to select the constructor overload.
        TypeEngine replies_Engine = new ArrayTypeEngine((Integer) null, (Integer) null, false, false, false, false, new ClassTypeEngine(AdpDispReply.Engine.instance));
    	Map<ValidationContext, TypeEngine> replies_ContextualEngines = new HashMap<ValidationContext, TypeEngine> ();
	    Map<ValidationContext, AttributePresence> replies_ContextualOptionality = new HashMap<ValidationContext, AttributePresence> ();	    	
        _replies = new AttributeEngine<Attributes>(
        	Attributes.replies,
            false,
            replies_Engine,
            replies_ContextualEngines,
            replies_ContextualOptionality,
            affectingContexts);
     
            // Built the same way as replies, but with elements handled by FmpCoordinationText's
            // engine and its own empty contextual maps.
            TypeEngine fmpCoordinationText_Engine = new ArrayTypeEngine((Integer) null, (Integer) null, false, false, false, false, new ClassTypeEngine(FmpCoordinationText.Engine.instance));
    	Map<ValidationContext, TypeEngine> fmpCoordinationText_ContextualEngines = new HashMap<ValidationContext, TypeEngine> ();
	    Map<ValidationContext, AttributePresence> fmpCoordinationText_ContextualOptionality = new HashMap<ValidationContext, AttributePresence> ();	    	
        _fmpCoordinationText = new AttributeEngine<Attributes>(
        	Attributes.fmpCoordinationText,
            false,
            fmpCoordinationText_Engine,
            fmpCoordinationText_ContextualEngines,
            fmpCoordinationText_ContextualOptionality,
            affectingContexts);
             
} 

@Override
public NdrAdpDisp create() {
	// Returns a blank instance with both arrays unset.
	return new NdrAdpDisp();
}

}
}
