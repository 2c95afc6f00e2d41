/*
 * Holds the navigation-aid data of a point state on top of PointState: a magnetic variation, an
 * mvDate, the aid type and an array of collocated aids. Each operation runs the PointState version
 * first and then handles the four fields through one attribute engine per field, all held by the
 * Engine singleton and created in Engine.initialise. delta and validate memoise their results in
 * the context per object pair or per object, so cyclic or shared graphs are walked once.
 * deltaAttributes lets a ClassDeltaPolicy registered for this type id choose which of the four
 * fields are compared and with which algorithm.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.GeoAngle;
import selveria.cfmu.cua.domain.env.PointNvaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NvaPointState extends PointState {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_pt_NvaPointState";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
  public Object deltaId() {
		return this;
	}

	private GeoAngle _magneticVariation;
	public void setMagneticVariation(GeoAngle magneticVariation) {
		_magneticVariation = magneticVariation;
	}
	public GeoAngle getMagneticVariation() {
		return _magneticVariation;
	}

	private DateTime _mvDate;
	public void setMvDate(DateTime mvDate) {
		_mvDate = mvDate;
	}
	public DateTime getMvDate() {
		return _mvDate;
	}

	private PointNvaType _navigationAid;
	public void setNavigationAid(PointNvaType navigationAid) {
		_navigationAid = navigationAid;
	}
	public PointNvaType getNavigationAid() {
		return _navigationAid;
	}

	private CollocatedNavigationAid[] _collocatedAidPoints;
	/**
	 * The array is stored as given, not copied, so the caller and this object share it and later
	 * changes to its elements show through here.
	 */
	public void setCollocatedAidPoints(CollocatedNavigationAid[] collocatedAidPoints) {
		_collocatedAidPoints = collocatedAidPoints;
	}
	public CollocatedNavigationAid[] getCollocatedAidPoints() {
		return _collocatedAidPoints;
	}

  @Override
	public int hashCode() {
		// Only the PointState hash is used, so states that differ only in the four fields declared
		// here share a hash while deepEquals still tells them apart.
		int result = super.hashCode();
		return result;
	}

  @Override
  public String typeId(Class<?> invokerType) {
    // Both NvaPointState and its direct superclass resolve to this type id; any other class is
    // left to PointState.
    if (invokerType == NvaPointState.class || invokerType == NvaPointState.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerType);
    }
  }

  @Override
  public NvaPointState copy()
  {
  	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public NvaPointState deepCopy(CopyContext context)
  {
    NvaPointState copy = new NvaPointState();
    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(NvaPointState copy, CopyContext context)
  {
  	super.deepCopyAttributes(copy, context);
  	// Each field is copied by its own attribute engine, passing the same context on; the casts
  	// rely on each engine returning the field's declared type.
  	copy._magneticVariation = (GeoAngle) Engine.instance._magneticVariation.deepCopy(_magneticVariation, context);
  	copy._mvDate = (DateTime) Engine.instance._mvDate.deepCopy(_mvDate, context);
  	copy._navigationAid = (PointNvaType) Engine.instance._navigationAid.deepCopy(_navigationAid, context);
  	copy._collocatedAidPoints = (CollocatedNavigationAid[])Engine.instance._collocatedAidPoints.deepCopy(_collocatedAidPoints, context);
  }

	@Override
	public boolean isSupportedBy(final NMVersion nmVersion) {
	  return true;
	}

	@Override
  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    boolean equal = (this == other);
    if (equal) return true;
    if (!super.deepEquals(other, context) || !(other instanceof NvaPointState)) {
      return false;
    }
    NvaPointState that = (NvaPointState) other;
    // Fields are compared in declaration order and && stops at the first mismatch, so later fields
    // are not visited once one differs.
    equal = Engine.instance._magneticVariation.deepEquals(_magneticVariation, that._magneticVariation, context)
        && Engine.instance._mvDate.deepEquals(_mvDate, that._mvDate, context)
        && Engine.instance._navigationAid.deepEquals(_navigationAid, that._navigationAid, context)
        && Engine.instance._collocatedAidPoints.deepEquals(_collocatedAidPoints, that._collocatedAidPoints, context);
    return equal;
  }

	@Override
	public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> rightIdentityPair = new IdentityPair<ModelObject>(this, right);
		// Looking up the (this, right) pair first returns a delta already built for it in this
		// context.
		if (context.wasVisited(rightIdentityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(rightIdentityPair);
		} else {
			context.setVisited(rightIdentityPair);
			// When right is null, no field is compared; the delta carries only a Boolean pair,
			// false here and true for the right side.
			if (right == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(right.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(right.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Equal type ids are taken to mean right is an NvaPointState, which this cast
				// relies on.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((NvaPointState) right, context);
				// A null attribute list means nothing differs, so no delta is built or stored and
				// null is returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(rightIdentityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(NvaPointState right, DeltaContext context) {
		// PointState attributes are diffed first, and this type's four fields are folded into the
		// same list by AttributeEngine.add.
		List<AttributeDelta> result = super.deltaAttributes(right, context);
		// A policy registered under this type id narrows the comparison; with none, all four
		// fields are diffed with their engines' own delta.
		ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
		if (policy == null){
			result = AttributeEngine.add(result, Engine.instance._magneticVariation.delta(_magneticVariation, right._magneticVariation, context));
			result = AttributeEngine.add(result, Engine.instance._mvDate.delta(_mvDate, right._mvDate, context));
			result = AttributeEngine.add(result, Engine.instance._navigationAid.delta(_navigationAid, right._navigationAid, context));
			result = AttributeEngine.add(result, Engine.instance._collocatedAidPoints.delta(_collocatedAidPoints, right._collocatedAidPoints, context));
		} else {
			// Under a policy only the attributes it contains are diffed, each with the algorithm
			// the policy gives for it; e.g. a policy naming just mvDate leaves magneticVariation,
			// navigationAid and collocatedAidPoints uncompared, even when they differ.
			if (policy.containsAttribute(Attributes.magneticVariation)){
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.magneticVariation);
				result = AttributeEngine.add(result, Engine.instance._magneticVariation.delta(_magneticVariation, right._magneticVariation, algorithm, context));
			}
			if (policy.containsAttribute(Attributes.mvDate)){
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.mvDate);
				result = AttributeEngine.add(result, Engine.instance._mvDate.delta(_mvDate, right._mvDate, algorithm, context));
			}
			if (policy.containsAttribute(Attributes.navigationAid)){
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.navigationAid);
				result = AttributeEngine.add(result, Engine.instance._navigationAid.delta(_navigationAid, right._navigationAid, algorithm, context));
			}
			if (policy.containsAttribute(Attributes.collocatedAidPoints)){
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.collocatedAidPoints);
				result = AttributeEngine.add(result, Engine.instance._collocatedAidPoints.delta(_collocatedAidPoints, right._collocatedAidPoints, algorithm, context));
			}
		}
		return result;
	}


  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion target)
  {
    ClassTypeValidationError result = null;
    // An object already validated in this context returns its stored result instead of being
    // checked again.
    if (context.wasVisited(this)) {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      result = validateClass(context, target);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion target)
  {
    // PointState errors are merged with the errors of the four fields here under this type id;
    // element and item errors are not produced, so both go in as null.
    ClassTypeValidationError result = super.validateClass(context, target);
	  List<AttributeValidationError> attributeErrors = validateAttributes(context, target);
    String[] elementErrors = null;
    Map<String,List<ValidationError>> items = null;
    result = ClassTypeEngine.add(typeId(), result, attributeErrors, elementErrors, items);
    return result;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion target)
  {
    List<AttributeValidationError> result = null;
    // Each field is checked against the target version by its own attribute engine, and every
    // error is folded into one list.
    result = AttributeEngine.add(result, Engine.instance._magneticVariation.validate(_magneticVariation, context, target));
    result = AttributeEngine.add(result, Engine.instance._mvDate.validate(_mvDate, context, target));
    result = AttributeEngine.add(result, Engine.instance._navigationAid.validate(_navigationAid, context, target));
    result = AttributeEngine.add(result, Engine.instance._collocatedAidPoints.validate(_collocatedAidPoints, context, target));
    return result;
  }

	public static class Engine extends PointState.Engine
	{
		/**
		 * Built once when the class loads; its four attribute engines stay null until initialise
		 * assigns them, and the copy, equality, delta and validation methods above all dereference
		 * them.
		 */
		public static final Engine instance = new Engine(NvaPointState.class, false, false);

		public AttributeEngine<Attributes> _magneticVariation;
		public AttributeEngine<Attributes> _mvDate;
		public AttributeEngine<Attributes> _navigationAid;
		public AttributeEngine<Attributes> _collocatedAidPoints;

		protected Engine(Class<?> classType, boolean isAbstract, boolean isFinal) {
	    super(classType, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();
      // One set of validation contexts is shared by all four attribute engines, while each engine
      // gets fresh, empty maps for per-context engines and presences.
      final HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> engines;
      Map<ValidationContext, AttributePresence> presences;

      // magneticVariation and mvDate are single objects, so their engines wrap the GeoAngle and
      // DateTime class engines.
      defaultEngine = new ClassTypeEngine(GeoAngle.Engine.instance);
      engines = new HashMap<ValidationContext, TypeEngine>();
      presences = new HashMap<ValidationContext, AttributePresence>();
      _magneticVariation = new AttributeEngine<Attributes>(Attributes.magneticVariation, true, defaultEngine, engines, presences, contexts);

      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      engines = new HashMap<ValidationContext, TypeEngine>();
      presences = new HashMap<ValidationContext, AttributePresence>();
      _mvDate = new AttributeEngine<Attributes>(Attributes.mvDate, true, defaultEngine, engines, presences, contexts);

      // navigationAid is an enum value, so its engine is an enum-type engine over PointNvaType's
      // engine.
      defaultEngine = new EnumTypeEngine(PointNvaType.Engine.instance);
      engines = new HashMap<ValidationContext, TypeEngine>();
      presences = new HashMap<ValidationContext, AttributePresence>();
      _navigationAid = new AttributeEngine<Attributes>(Attributes.navigationAid, true, defaultEngine, engines, presences, contexts);

      // collocatedAidPoints is an array whose elements are handled by a class-type engine over
      // CollocatedNavigationAid's engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CollocatedNavigationAid.Engine.instance));
      engines = new HashMap<ValidationContext, TypeEngine>();
      presences = new HashMap<ValidationContext, AttributePresence>();
      _collocatedAidPoints = new AttributeEngine<Attributes>(Attributes.collocatedAidPoints, true, defaultEngine, engines, presences, contexts);
    }

		@Override
		public NvaPointState create()
		{
			// Returns an empty state with all four fields null.
			return new NvaPointState();
		}
	}

	public enum Attributes implements Versioned
	{
		/**
		 * The first line names attributes for which this class declares no fields; the last four
		 * match the fields here and are the keys deltaAttributes looks up in a ClassDeltaPolicy.
		 */
		period, assignedAirspaces, capacities, coordinates, ifpsEntryExit, name, displayName, nas, note, oceanicEntryExit, oldDbePointId, publishedCoordinates, pointUsage,
		magneticVariation, mvDate, navigationAid, collocatedAidPoints;

		public boolean isSupportedBy(final NMVersion target)
		{
			return true;
		}

	}

}
